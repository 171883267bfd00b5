/*
 * Starts pings through PingTaskCenter.incrementRequest in two ways, both reporting to
 * ProfileWrapper with the flag set to false. pingHostDelay waits on an IO coroutine, then pings
 * and broadcasts completion with the caller's state. resetHostAndPing decodes the JSON as server
 * data and pings the decoded hosts first. It installs them with resetHosts only when a node is
 * reported usable. Repair data from the decode replaces ProfileDesManager's repair group and
 * hosts.
 */
package cc.cool.core.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ProFileDesManager's servers request center.
 */
object NodeListRequester {

    /**
     * Waits the given seconds, then starts a ping request.
     */
    fun pingHostDelay(delaySeconds: Int, state: Int) {
        // Each call builds its own CoroutineScope, so a later call does not cancel a pending
        // delayed request.
        CoroutineScope(Dispatchers.IO).launch {
            // Seconds become milliseconds as a Long; e.g. 5 waits 5000 ms, and zero or a negative
            // value does not wait.
            delay(delaySeconds * 1000L)
            PingTaskCenter.incrementRequest(object : PingListener {
                override fun onPingBack(host: ProFileDes, ping: PingResult) {
                    ProfileWrapper.broadcastPingBack(host, ping, false)
                }

                override fun onPingComplete(success: Boolean) {
                    ProfileWrapper.broadcastPingComplete(state, false, success)
                }

                override fun onServerNodeUsable() {
                    // Passes 1, where resetHostAndPing passes 2.
                    LocalConfig.setIsUseRepairGroupBy(false, 1)
                }
            })

        }
    }

    /**
     * Parse servers, reset static variable, reassign.
     */
    fun resetHostAndPing(json: String) {
        // true fixes isServerData, so this path always decodes as server data.
        NodeListBuilder.decodeHosts(json, true
            ,
            { groups, vipHost, freeHost, vipAutoServers, freeAutoServers, version, range, ignoreHosts ->

                PingTaskCenter.incrementRequest(
                    object : PingListener {
                        override fun onPingBack(host: ProFileDes, ping: PingResult) {
                            ProfileWrapper.broadcastPingBack(host, ping, false)
                            // Each result is also handed to BusinessCenter.replenishHost.
                            BusinessCenter.replenishHost(host, ping, false)
                        }

                        // Left empty, so this path broadcasts no completion.
                        override fun onPingComplete(success: Boolean) {

                        }

                        override fun onServerNodeUsable() {

                            // The restore-and-reset work runs on BusinessCenter.executor, not
                            // inside the ping callback.
                            BusinessCenter.executor.execute {
                                // override data from started cached.
                                LocalConfig.serverNodes = LocalConfig.serverCacheNodes
                                LocalConfig.setIsUseRepairGroupBy(false, 2)
                                // If no node is ever reported usable, the decoded hosts are never
                                // installed.
                                NodeListBuilder.resetHosts(
                                    groups, vipHost, freeHost,
                                    vipAutoServers, freeAutoServers,
                                    version, range, ignoreHosts
                                )
                            }
                        }
                    },
                    groups, vipHost, freeHost,
                    vipAutoServers, freeAutoServers,
                    version, range
                )
            }, { repairGroup, repairHosts ->
                ProfileDesManager.repairGroup = repairGroup
                // Clearing before putAll keeps no hosts from an earlier decode.
                ProfileDesManager.repairHosts.clear()
                ProfileDesManager.repairHosts.putAll(repairHosts)
            })

    }

}
