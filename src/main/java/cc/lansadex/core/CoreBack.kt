/*
 * Declares hooks for traffic and session reporting, profile building, stopping and restarting the
 * server, ping and network data, node diagnosis and notification text. Several members return
 * BundleRunnable jobs that may be null. buildProfile returns nothing and instead passes its
 * possibly null profile to the callback it is given.
 */
package cc.lansadex.core

import android.os.Bundle

import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.database.Profile

interface CoreBack {
    fun onTurning(state: TrafficStats, nowSp: Int, profile: Profile, sessionId: String, connectedSession: String): Int
    fun bgReportConfig(): BgReportConfig
    fun onCheckJob(): BundleRunnable?
    fun trafficJob(): BundleRunnable?
    fun currentTotals(): String
    fun currentTime(): Long
    fun trafficTotal(): String
    fun trafficTotalsToday(): String
    fun buildProfile(ignoreServers: List<Long>, profile: (Profile?) -> Unit)
    fun stopServer()
    fun restartServer()
    fun resetTrafficTask()
    fun trafficState(): Int
    fun getNetwork():Bundle
    fun ping(protocol:String):String
    fun buildPingData(profile: Profile):Bundle
    fun diagnosisNode(profile: Profile, sessionId: String)
    fun onServiceStart(profile: Profile, sessionId: String, connectedSession: String)
    fun getEmptyIntentNotificationStringId():Int
    fun onFastStop():BundleRunnable?
    fun tipsConnectedError()
}
