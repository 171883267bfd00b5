/*
 * Splits adplatformPriority on ":", so "a:b" gives the list [a, b].
 */
package cc.cool.core.data

/** adplatformPriority 按 ":" 分割为列表 */
internal object ConfigNetworksLoader : () -> List<String> {
    override fun invoke(): List<String> = LocalConfig.adplatformPriority.split(":")
}
