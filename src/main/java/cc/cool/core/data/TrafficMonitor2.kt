package cc.cool.core.data

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import cc.cool.core.CoolProHelper
import cc.cool.core.R
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.core.Core
import cc.lansadex.core.CoreBackend
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.utils.isSameDay
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.readCachedString
import cc.lansadex.core.utils.writeCache
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object TrafficMonitor2 : CoreBackend {

    /**
     * Created on first use through the lazy delegate; submitTask and submitRules both queue their
     * work on this one executor.
     */
    val executor by lazy(CoreBackImplExecutor)

    /**
     * Both recordTraffic and the NO_TRAFFIC branch of reportDisconnect dereference this with !!,
     * so leaving it null makes them throw NullPointerException.
     */
    var notifier: NotificationHelper? = null

    /**
     * realTimeBase holds the value last read from the provider, and lastSyncTime holds
     * elapsedRealtime at that read; realTime adds the time elapsed since that read to the base.
     */
    private var realTimeBase: Long = 0
    private var lastSyncTime: Long = 0

    /**
     * Wraps the type in a CoreBackTask and queues it, returning without waiting for it to run.
     */
    @JvmStatic
    fun submitTask(type: Int) {
        executor.execute(CoreBackTask(type, 1))
    }

    @JvmStatic
    fun submitRules(type: Int, rules: String) {
        // An empty rule string queues nothing.
        if (rules.isEmpty()) return

        executor.execute(androidx.core.content.res.a_2(rules, type, 1))
    }

    /**
     * Extrapolates from the last sync, for example base 2,000,000,000,000 synced at elapsed 5,000
     * returns 2,000,000,060,000 at elapsed 65,000. At start both fields are 0, so the sum is only
     * elapsedRealtime; that is far below the constant, so the first read queries the provider.
     */
    val realTime: Long
        get() {
            // Below this epoch-millis bound the real time has not been synced from the provider yet
            if ((SystemClock.elapsedRealtime() + realTimeBase - lastSyncTime) / 1663180696348L < 1L) {
                val uri =
                    Uri.parse(String.format("content://%s.provider/realTime/1", Core.app.packageName))
                val cursor = Core.app.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToNext()) {
                    // The provider's first column is text parsed with toLong, so a non-numeric
                    // value throws NumberFormatException here.
                    realTimeBase = cursor.getString(0).toLong()
                    // Recording the elapsed time now makes later reads add only the time that
                    // passed after this sync.
                    lastSyncTime = SystemClock.elapsedRealtime()
                    cursor.close()
                    return realTimeBase
                }
                // With no provider row the base is left as it was, so the next read queries again.
                cursor?.close()
                // The 0 returned here stays below the bound, so every caller gating on it skips
                // its work.
                return 0L
            }
            return SystemClock.elapsedRealtime() + realTimeBase - lastSyncTime
        }

    /**
     * True once realTime reaches 1663180696348; while it is still below that value, reading this
     * goes through realTime and queries the provider.
     */
    val isRealTimeOverUnit: Boolean
        get() {
            return realTime / 1663180696348L > 0L
        }

    /**
     * Gathers speed, session, traffic, location and close reason into one bundle and logs it as a
     * "pro_action" event; the NO_TRAFFIC case also notifies the user.
     */
    @JvmStatic
    fun reportDisconnect(context: Context, action: CloseAction) {
        val firebaseAnalytics = Firebase.analytics
        val params = Bundle()
        val levelUri = Uri.parse(
            String.format(
                "content://%s.provider/speed/1",
                Core.app.packageName
            )
        )
        val cursor =
            Core.app.contentResolver.query(levelUri, null, null, null, null)
        val sp: Int
        if (cursor != null && cursor.moveToNext()) {
            // The finally block closes the cursor even when the speed text fails to parse, and the
            // exception still propagates.
            sp = try { cursor.getString(0).toInt() } finally { cursor.close() }
        } else {
            cursor?.close()
            sp = 0
        }
        params.putString("sp", sp.toString())
        params.putString(
            "deviceId", RuleTarget.getDeviceId()
        )
        // For "abc&&3", sessionId is sent as "abc" and count as "3"; without "&&", only sessionId
        // is sent.
        val cs = Core.sessionId.split("&&")
        if(cs.size > 1) params.putString("count", cs[1])
        params.putString(
            "sessionId", cs[0]
        )
        params.putString(
            "connectedSession",
            context.loadConnectedSession()
        )
        // rxTotal and level each run their own provider query, so these values are read fresh on
        // every call.
        params.putString("total", rxTotal)
        params.putString("trafficState", level.toString())
        params.putString("location", Core.profile?.host)
        params.putString("action", "DisConnected")
        params.putString("closeAction", action.toString())
        val zeroDataUri = Uri.parse(
            String.format(
                "content://%s.provider/THIRTY_MINS_RX_TOTAL/1",
                Core.app.packageName
            )
        )
        val zeroDataCursor =
            Core.app.contentResolver.query(zeroDataUri, null, null, null, null)
        // Starts at -1 so a missing provider row is reported as "-1" and can be told apart from a
        // real zero.
        var zeroData: Long = -1
        if (zeroDataCursor != null && zeroDataCursor.moveToNext()) {
            zeroData = zeroDataCursor.getLong(0)
            zeroDataCursor.close()
        } else zeroDataCursor?.close()
        params.putString("thirtyMinsTraffic", zeroData.toString())
        // Only an automatic no-traffic close shows the notice, sets isAutoDisconnect and adds the
        // RuleTarget traffic-check settings to the event.
        if (action == CloseAction.NO_TRAFFIC) {
            notifier!!.showNotification(
                Core.app,
                "Disconnected",
                Core.app.getString(R.string.notify_auto_disconnected_title),
                R.string.notify_auto_disconnected_title
            )
            Core.app.writeCache("isAutoDisconnect",
                true.toString()
            )
            params.putString("trafficCheckMins", RuleTarget.getTrafficCheckMins().toString())
            params.putString("trafficCheckTotal", RuleTarget.getTrafficCheckTotal().toString())
            params.putString("enableTrafficTime", RuleTarget.getEnableTrafficTime().toString())
            params.putString("enableTrafficTotal", RuleTarget.getEnableTrafficTotal().toString())
        }
        firebaseAnalytics.logEvent("pro_action", params)
    }

    /**
     * Returns the provider's update count. The caller passes the previous return as ap, so a
     * changed count triggers the SPT log and low-speed checks, and an ap of -1 skips the SPT log.
     */
    fun recordTraffic(stats: TrafficStats, ap: Int): Int {
        // Sums sent and received bytes, so the value counts both directions.
        val currentRx: Long = stats.txTotal + stats.rxTotal
        // Connection duration in milliseconds, measured from the notifier's start time.
        val time = SystemClock.elapsedRealtime() - notifier!!.startTime

        // 处理连接时间通知
        if (time >= 3 * 60 * 60 * 1000 && time < 12 * 60 * 60 * 1000) {
            if (RuleTarget.cachedBooleanO == null) {
                RuleTarget.cachedBooleanO = Core.app.readCachedString("ThreeHoursConnectTime",
                    false.toString()
                ).toBoolean()
            }

            if (RuleTarget.cachedBooleanO != true) {
                if (RuleTarget.cachedBooleanO != true) {
                    // The flag is set in memory and also persisted, so the notice stays suppressed
                    // after a restart.
                    RuleTarget.cachedBooleanO = true
                    Core.app.writeCache("ThreeHoursConnectTime",
                        true.toString()
                    )
                }

                notifier!!.notifyConnectTime(3)
            }
        } else {
            // Counts whole 12-hour blocks. At 25 hours now is 2, which shows notifyConnectTime(24)
            // if the stored count is below 2. Under 3 hours now is 0, which never exceeds the
            // stored default of 0.
            val now = time / (1000L * 60 * 60 * 12)

            if (RuleTarget.cachedLongN == null) {
                RuleTarget.cachedLongN = Core.app.readCachedString("RecordConnectTime",
                    0.toString()
                ).toLong()
            }

            if (now > RuleTarget.cachedLongN!!) {
                if (RuleTarget.cachedLongN != now) {
                    RuleTarget.cachedLongN = now
                    Core.app.writeCache("RecordConnectTime",
                        now.toString()
                    )
                }

                notifier!!.notifyConnectTime(now * 12)
            }
        }

        // Nothing is written before any byte has moved. ap is returned unchanged, so the caller's
        // comparison value is kept.
        if (currentRx == 0L) {
            return ap
        }

        // 处理高速通道通知
        if (!notifier!!.connectedFlag && stats.rxRate > 512000L) {
            notifier!!.connectedFlag = true
            val firebaseAnalytics = Firebase.analytics
            val params = Bundle()
            params.putString("rxRate", stats.rxRate.toString())
            params.putString("sessionId", Core.sessionId)
            params.putString(
                "connectedSession",
                Core.app.loadConnectedSession()
            )
            params.putString("at", Core.uptime.toString())
            firebaseAnalytics.logEvent("NotifyHighSpeed", params)
            notifier!!.showNotification(
                Core.app,
                "High Speed Channel",
                Core.app.getString(R.string.notify_high_speed_content), R.string.notify_high_speed_content
            )
            // Stores the profile name, or an empty string when there is no profile.
            RuleTarget.getSp().edit().putString("connect_country_name", Core.profile?.name ?: "").apply()
        }

        // 更新接收到的数据量
        val helper = Core.app
        val cp = helper.contentResolver
        val rxTotalUri = Uri.parse(
            String.format(
                "content://%s.provider/rxTotal/1",
                helper.packageName
            )
        )
        // The written value is "<connectedSession>,<currentRx>", for example "s1,2048".
        val values = ContentValues().apply {
            put(
                "rxTotal",
                "${helper.loadConnectedSession()},$currentRx"
            )
        }
        // The number of rows the provider reports as updated becomes this method's return value.
        val rxCp = cp.update(rxTotalUri, values, null, null)

        // 处理用户达到流量阈值的通知
        val total = rxTotal.toLong()
        // Bands are [10 GiB, 50 GiB) once, [50 GiB, 100 GiB) once, then each 100 GiB multiple.
        if (total >= 10L * 1024 * 1024 * 1024 && total < 50L * 1024 * 1024 * 1024) {
            if (RuleTarget.cachedBoolean == null) {
                RuleTarget.cachedBoolean = Core.app.readCachedString("TenGBTrafficDisplayed",
                    false.toString()
                ).toBoolean()
            }

            if (RuleTarget.cachedBoolean != true) {
                if (RuleTarget.cachedBoolean != true) {
                    RuleTarget.cachedBoolean = true
                    Core.app.writeCache("TenGBTrafficDisplayed",
                        true.toString()
                    )
                }

                notifier!!.notifyTotalTraffic(10)
            }
        } else if (total >= 50L * 1024 * 1024 * 1024 && total < 100L * 1024 * 1024 * 1024) {
            if (RuleTarget.cachedBooleanM == null) {
                RuleTarget.cachedBooleanM = Core.app.readCachedString("FiftyGBTrafficDisplayed",
                    false.toString()
                ).toBoolean()
            }

            if (RuleTarget.cachedBooleanM != true) {
                if (RuleTarget.cachedBooleanM != true) {
                    RuleTarget.cachedBooleanM = true
                    Core.app.writeCache("FiftyGBTrafficDisplayed",
                        true.toString()
                    )
                }

                notifier!!.notifyTotalTraffic(50)
            }
        } else {
            // At 250 GiB now is 2, which shows notifyTotalTraffic(200) if the stored count is
            // below 2. Totals under 10 GiB also land here with now 0, so no notice is shown.
            val now = total / (100L * 1024 * 1024 * 1024)

            if (RuleTarget.cachedLong == null) {
                RuleTarget.cachedLong = Core.app.readCachedString("RecordTraffic",
                    0.toString()
                ).toLong()
            }

            if (now > RuleTarget.cachedLong!!) {
                if (RuleTarget.cachedLong != now) {
                    RuleTarget.cachedLong = now
                    Core.app.writeCache("RecordTraffic",
                        now.toString()
                    )
                }

                notifier!!.notifyTotalTraffic(now * 100)
            }
        }

        // 处理用户在一天内使用的流量通知
        val today = todayRxTotal.toLong()
        val uptime = Core.uptime
        // The 500MB band is [512 MiB, 2 GiB). Each band notifies at most once per day: uptime must
        // reach the constant, be later than the stored time and fall on a different day. The
        // stored time must be non-null because of !!.
        if (today >= 1024L * 1024 * 1024 / 2 && today < 2L * 1024 * 1024 * 1024) {
            // 500MB
            if (uptime / 1663180696348L > 0L && uptime > RuleTarget.record500MbTime!! && !isSameDay(
                    RuleTarget.record500MbTime!!,
                    uptime
                )
            ) {
                if (RuleTarget.record500MbTime != uptime) {
                    RuleTarget.record500MbTime = uptime
                    Core.app.writeCache("Record500MbTime",
                        uptime.toString()
                    )
                }

                // Passes today's byte count together with the label of the band that was crossed.
                notifier!!.notifyTodayTraffic(today, "500MB")
            }
        } else if (today >= 2L * 1024 * 1024 * 1024) {
            // 2GB
            if (uptime / 1663180696348L > 0L && uptime > RuleTarget.record2GBTime!! && !isSameDay(
                    RuleTarget.record2GBTime!!,
                    uptime
                )
            ) {
                if (RuleTarget.record2GBTime != uptime) {
                    RuleTarget.record2GBTime = uptime
                    Core.app.writeCache("Record2GBTime",
                        uptime.toString()
                    )
                }

                notifier!!.notifyTodayTraffic(today, "2GB")
            }
        }

        // Runs only when the update count differs from the previous sample's count.
        if (ap != rxCp) {
            if (ap != -1) {
                CoolProHelper.startLogService(
                    Core.app,
                    "SPT",
                    Bundle().apply {
                        putString("sp", rxCp.toString())
                        putString("deviceId", RuleTarget.getDeviceId())
                        putString("sessionId", Core.sessionId)
                        putString("connectedSession", Core.app.loadConnectedSession())
                        putString("total", rxTotal)
                        putString("trafficState", level.toString())
                        putString("location", Core.profile?.host)
                    }
                )
            }

            val speedCheckTime = Core.uptime
            // The low-speed warning needs a new day versus the stored time, a non-Vip style, a
            // nonzero update count, uptime at or past the constant, and uptime later than the
            // stored time.
            if (!isSameDay(
                    RuleTarget.recordSpeedLmdTime!!,
                    speedCheckTime
                ) && RuleTarget.appStyle != AppStyle.Vip && rxCp != 0 && speedCheckTime / 1663180696348L > 0L && speedCheckTime > RuleTarget.recordSpeedLmdTime!! && !isSameDay(
                    RuleTarget.recordSpeedLmdTime!!,
                    speedCheckTime
                )
            ) { // 判断是否是同一天
                // The day is recorded before notifying, so a second sample on the same day fails
                // the isSameDay test.
                if (RuleTarget.recordSpeedLmdTime != speedCheckTime) {
                    RuleTarget.recordSpeedLmdTime = speedCheckTime
                    Core.app.writeCache("RecordSpeedLmdTime",
                        speedCheckTime.toString()
                    )
                }

                val firebaseAnalytics = Firebase.analytics
                val params = Bundle().apply {
                    putString("trafficState", level.toString())
                    putString("sessionId", Core.sessionId)
                    putString(
                        "connectedSession",
                        Core.app.loadConnectedSession()
                    )
                    putString("at", Core.uptime.toString())
                }

                firebaseAnalytics.logEvent("NotifyLowSpeedWarning", params)

                // 显示通知
                notifier!!.showNotification(
                    Core.app,
                    "Low Speed Warning",
                    Core.app.getString(R.string.notify_low_speed_content), R.string.notify_low_speed_content
                )
            }
        }

        // This count is what the next call receives as ap.
        return rxCp
    }

    /**
     * The provider's first column is parsed with toInt; when there is no row the level is 0.
     */
    val level: Int
        get() {
            val levelUri = Uri.parse(
                String.format(
                    "content://%s.provider/level/1",
                    Core.app.packageName
                )
            )
            val cursor =
                Core.app.contentResolver.query(levelUri, null, null, null, null)
            if (cursor != null && cursor.moveToNext()) {
                val level = cursor.getString(0).toInt()
                cursor.close()
                return level
            }
            cursor?.close()
            return 0
        }

    /**
     * Returns "0" when the provider has no row, so toLong on the result in recordTraffic succeeds.
     */
    val rxTotal: String
        get() {
            val current =
                Uri.parse(String.format("content://%s.provider/rxTotal/1", Core.app.packageName))
            val cursor = Core.app.contentResolver.query(current, null, null, null, null)
            var rxTotal: Long = 0
            if (cursor != null && cursor.moveToNext()) {
                rxTotal = cursor.getLong(0)
                cursor.close()
            } else cursor?.close()
            return rxTotal.toString()
        }

    /**
     * Unlike the other totals, a missing row gives "" and not "0", so callers can tell an absent
     * value from zero.
     */
    val currentRxTotal: String
        get() {
            val currentRxTotalUri = Uri.parse(
                String.format("content://%s.provider/CURRENT_RX_TOTAL/1", Core.app.packageName)
            )
            val cursor = Core.app.contentResolver.query(currentRxTotalUri, null, null, null, null)
            var currentRxTotal: Long = 0
            if (cursor != null && cursor.moveToNext()) {
                currentRxTotal = cursor.getLong(0)
                cursor.close()
            } else {
                cursor?.close()
                return ""
            }
            return currentRxTotal.toString()
        }

    /**
     * Returns today's received total from the provider, or "0" when there is no row.
     */
    val todayRxTotal: String
        get() {
            val todayRxTotalUri = Uri.parse(
                String.format(
                    "content://%s.provider/TODAY_RX_TOTAL/1",
                    Core.app.packageName
                )
            )
            val c = Core.app.contentResolver.query(todayRxTotalUri, null, null, null, null)
            var todayRxTotal: Long = 0
            if (c != null && c.moveToNext()) {
                todayRxTotal = c.getLong(0)
                c.close()
            } else c?.close()
            return todayRxTotal.toString()
        }
}
