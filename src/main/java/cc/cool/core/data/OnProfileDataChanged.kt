/*
 * Callbacks for profile host changes, per-profile ping results and ping completion.
 */
package cc.cool.core.data

interface OnProfileDataChanged {
    fun onProfileHostChanged()
    fun onPingComplete(state: Int, isRepair: Boolean, isSuccess: Boolean)
    fun onPingBack(profile: ProFileDes, result: PingResult, isRepair: Boolean)
}
