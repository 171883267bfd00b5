/*
 * Decodes a server-list JSON and, in its first callback, installs the decoded hosts with
 * NodeListBuilder.resetHosts before starting a PingTaskCenter repair with the same version and
 * maxHosts. Ping results reach ProfileWrapper with the flag set to true. The second callback
 * replaces ProfileDesManager's repair group and hosts.
 */
package cc.cool.core.data

/**
 * Reset ProFileDesManager's servers and repair it if needed.
 */
object NodeListRepairer {

    private fun getRequestServerListListener(isServerData: Boolean): PingListener {
        return object : PingListener {
            override fun onPingBack(host: ProFileDes, ping: PingResult) {
                ProfileWrapper.broadcastPingBack(host, ping, true)
            }

            override fun onPingComplete(success: Boolean) {
                // Completion state is 1 when the JSON is not server data and 2 when it is; e.g.
                // isServerData=false gives 1.
                val state = if (!isServerData) 1 else 2
                ProfileWrapper.broadcastPingComplete(state,true, success)
            }

            override fun onServerNodeUsable() {
                // Passes 3, where the NodeListRequester paths pass 1 and 2.
                LocalConfig.setIsUseRepairGroupBy(false, 3)
            }
        }
    }

    /**
     * Parse servers, reset static variable, reassign, then repair.
     */
    fun resetHostAndRepair(json: String, isServerData: Boolean) {
        NodeListBuilder.decodeHosts(json, isServerData,
            { groups, vipHost, freeHost, vipAutoServers, freeAutoServers, version, maxHosts, ignoreHosts ->
                NodeListBuilder.resetHosts(
                    groups, vipHost, freeHost,
                    vipAutoServers, freeAutoServers,
                    version, maxHosts, ignoreHosts
                )

                // Runs after resetHosts in the same callback.
                PingTaskCenter.repair(
                    getRequestServerListListener(isServerData), version, maxHosts
                )
            },
            { repairGroup, repairHosts ->
                ProfileDesManager.repairGroup = repairGroup
                // Clearing before putAll keeps no hosts from an earlier decode.
                ProfileDesManager.repairHosts.clear()
                ProfileDesManager.repairHosts.putAll(repairHosts)
            })
    }

}
