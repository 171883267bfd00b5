/*
 * Builds a set holding LocalConfig.targetHost when it is non-empty, then hands the same set to
 * BusinessCenter.replenishNodes before returning it.
 */
package cc.cool.core.data

internal object LocaleHostsProvider : () -> LinkedHashSet<String> {
    override fun invoke(): LinkedHashSet<String> {
        return LinkedHashSet<String>().apply {
            if (LocalConfig.targetHost.isNotEmpty()) {
                add(LocalConfig.targetHost)
            }
            BusinessCenter.replenishNodes(this)
        }
    }
}
