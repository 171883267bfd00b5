/*
 * Callback interface that reports a ping result for each host, and completion.
 */
package cc.cool.core.data

interface PingTaskListener {
    fun onPingBack(host: ProFileDes, ping: PingResult)
    fun onPingComplete()
}
