/*
 * Packs activity and package names, plus milliseconds elapsed since construction, into a new
 * Bundle on each buildBundle call.
 */
package cc.cool.core.ads

import android.os.Bundle
import android.os.SystemClock

class AdDataSource(
    private val activityName: String,
    private val packageName: String
) {
    private val createTime = SystemClock.elapsedRealtime()

    fun buildBundle() = Bundle().apply {
        putString("activity_name", activityName)
        putString("package_name", packageName)
        // Both readings use elapsedRealtime, a monotonic clock.
        putLong("impression_time", SystemClock.elapsedRealtime() - createTime)
    }

    override fun toString(): String = super.toString()
}
