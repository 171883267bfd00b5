/*
 * Copies the configured API domains in order into an insertion-ordered set, which drops
 * duplicates, then passes that set to BusinessCenter.replenishNodes before returning it.
 */
package cc.cool.core.data

/**
 * 接口域名列表，并补充节点
 */
internal object HostsProvider : () -> LinkedHashSet<String> {

    override fun invoke(): LinkedHashSet<String> {
        val hosts = LinkedHashSet<String>().apply {
                LocalConfig.apiDomainsList.forEach {
                    add(it)
                }
        }
        BusinessCenter.replenishNodes(hosts)
        return hosts
    }
}
