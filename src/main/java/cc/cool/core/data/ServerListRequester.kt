/*
 * Decodes server-list JSON and feeds the result into node state. The first callback hands the
 * decoded groups and hosts to NodeListBuilder.resetHosts and then starts a list ping through
 * PingTaskCenter. The second stores the repair group and replaces the repair hosts. The shared
 * listener forwards ping results to ProfileWrapper and, on completion, schedules a new probe while
 * the list fetch has not succeeded.
 */
package cc.cool.core.data

object ServerListRequester {
    private val requestServerListListener :PingListener by lazy {object :PingListener {
        override fun onServerNodeUsable() {
        }

        override fun onPingBack(host: ProFileDes, ping: PingResult) {
            ProfileWrapper.broadcastPingBack(host, ping, false)
        }

        override fun onPingComplete(success: Boolean) {
            ProfileWrapper.broadcastPingComplete(0, false, success)

            // 服务器列表尚未获取成功时重新探测
            BusinessCenter.executor.execute {
                if (!BusinessCenter.fetchSuccess) {
                    NodeListRequester.pingHostDelay(0, 1)
                }
            }
        }
    }}

    fun resetHostAndRequestServerList(json: String, isServerData: Boolean) {
        NodeListBuilder.decodeHosts(json, isServerData, { groups ,  vipHost,  freeHost ,  vipAutoServers,  freeAutoServers , version ,  i, ignoreHosts ->
            NodeListBuilder.resetHosts(groups ,  vipHost,  freeHost ,  vipAutoServers,  freeAutoServers , version ,  i, ignoreHosts)
            PingTaskCenter.requestServerList(requestServerListListener)
        }, {group, repairHosts ->
            ProfileDesManager.repairGroup = group
            // Clearing before putAll replaces the repair hosts instead of merging them.
            ProfileDesManager.repairHosts.clear()
            ProfileDesManager.repairHosts.putAll(repairHosts)
        })

    }

}
