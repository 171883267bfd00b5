/*
 * Supplies a key string: the md5 helper's result for the fixed text "Cache", computed anew on each
 * invoke.
 */
package cc.cool.core.utils

internal object CacheKeyInitializer {
    operator fun invoke(): String {
        return md5("Cache")
    }
}
