/*
 * Callbacks for each ping result, for ping completion and for a usable server node.
 */
package cc.cool.core.data

interface PingListener {
    fun onPingBack(host: ProFileDes, ping: PingResult)
    fun onPingComplete(success: Boolean)
    fun onServerNodeUsable()
}
