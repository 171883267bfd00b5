/*
 * Supplies a key string: the md5 helper's result for the fixed text "Config", computed anew on
 * each invoke.
 */
package cc.cool.core.utils

internal object ConfigKeyInitializer {
    operator fun invoke(): String {
        return md5("Config")
    }
}
