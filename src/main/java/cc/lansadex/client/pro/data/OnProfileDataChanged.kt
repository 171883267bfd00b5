/*
 * Callbacks for host changes, finished pings, and one profile's ping result.
 */
package cc.lansadex.client.pro.data

interface OnProfileDataChanged {
    fun onProfileHostChanged()
    fun onPingComplete()
    fun onPingBack(profile: ProFileDes)
}
