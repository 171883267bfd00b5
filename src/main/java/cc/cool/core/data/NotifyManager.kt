/*
 * Posts connection-status notifications and logs a matching analytics event for most of them. It
 * also decides when each usage milestone has been reached. The public auto… and control… methods
 * compare traffic totals, connect time or receive rate against thresholds. They update a flag or
 * time stamp before posting, so each milestone fires at most once per band, step or day. Every
 * show… helper goes through showNotification, which uses the message's string resource id as the
 * notification id. The same kind of message therefore replaces itself, and
 * cancelDisconnectWarningNotification can remove it by that id. Connect-time guards are reset by
 * init, and the high-speed latch lives only in the instance.
 */
package cc.cool.core.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import androidx.core.app.NotificationCompat

import cc.cool.core.R
import cc.lansadex.core.Core
import cc.lansadex.core.utils.ReportBox2
import cc.lansadex.core.utils.isSameDay
import cc.lansadex.core.utils.readConnectSession

class NotifyManager {
    companion object {
        private const val TAG = "NotifyManager=====>"
    }

    /**
     * Start point for connect-time milestones. elapsedRealtime keeps counting during deep sleep,
     * so time asleep counts toward the total.
     */
    private var startTime = SystemClock.elapsedRealtime()
    /**
     * Set once the high-speed notice has been shown. Nothing here resets it, so that notice
     * appears at most once per instance.
     */
    private var isInHighSpeed = false
    
    /**
     * Clears the connect-time guards, so a new instance counts its 3h and 12h milestones afresh
     * from its own start time.
     */
    init {
        LocalConfig.cachedLongN = 0
        LocalConfig.cachedBooleanO = false
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * notifyId is the key that later replaces or cancels this notification. channel is used as
     * both the channel id and the visible channel name.
     */
    private fun showNotification(
        context: Context,
        channel: String,
        content: String,
        notifyId: Int,
        bundle: Bundle? = null,
        title: String = context.getString(R.string.app_name),
        importance: Int = NotificationManager.IMPORTANCE_HIGH
    ) {
        val notifyManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel1 = NotificationChannel(
                channel,
                channel,
                importance
            )
            // 注册channel
            notifyManager?.createNotificationChannel(channel1)
        }
        // A tap brings an existing instance of the configured activity to the front instead of
        // stacking a new one, with any bundle extras attached.
        val intent = Intent(context, Core.configureClass.java)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        bundle?.let { intent.putExtras(it) }
        // On Android 12 and later, a PendingIntent needs an explicit mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // BigTextStyle shows the full content when the notification is expanded; setContentText
        // alone is cut to one line.
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(content)
        val builder = NotificationCompat.Builder(context, channel)
            .setContentIntent(pendingIntent)
            .setStyle(bigTextStyle)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.launcher)
            .setPriority(5)
            .setDefaults(Notification.DEFAULT_SOUND)// 设置通知声音
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.launcher
                )
            )
        val build = builder.build()
        // 发送通知
        notifyManager?.notify(notifyId, build)
    }

    /**
     * Uses the same id that showNotification posted under. Cancelling an id that is not showing
     * does nothing.
     */
    private fun cancelNotification(context: Context, notifyId: Int) {
        //清楚通知消息
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancel(notifyId)
    }

    /**
     * Like the other show… helpers, this logs an event with the session id, connected session and
     * current time, then posts on its own channel.
     */
    private fun showHighSpeedNotification(rxRate: Long) {
        ReportBox2.logEvent(
            "NotifyHighSpeed",
            Bundle().apply {
                putString("rxRate", rxRate.toString())
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", Core.app.readConnectSession())
                putString("at", Core.currentTime().toString())
            })
        showNotification(
            Core.app,
            "High Speed Channel",
            Core.app.getString(R.string.notify_high_speed_content),
            R.string.notify_high_speed_content
        )
    }

    private fun showSpeedLimitedNotification() {
        ReportBox2.logEvent(
            "NotifyLowSpeedWarning",
            Bundle().apply {
                putString("trafficState", CoreBackImpl.trafficState().toString())
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", Core.app.readConnectSession())
                putString("at", Core.currentTime().toString())
            })
        showNotification(
            Core.app,
            "Low Speed Warning",
            Core.app.getString(R.string.notify_low_speed_content),
            R.string.notify_low_speed_content
        )
    }

    private fun showTotalAllTrafficNotification(totalTraffic: Long) {
        ReportBox2.logEvent(
            "NotifyTotalAllTraffic",
            Bundle().apply {
                putString("traffic", totalTraffic.toString())
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", Core.app.readConnectSession())
                putString("at", Core.currentTime().toString())
            })
        // The resource's placeholder is filled with a label such as "10GB" or "200GB", built from
        // the milestone number.
        showNotification(
            Core.app,
            "All Traffic Total",
            String.format(
                Core.app.getString(R.string.notify_all_total_content),
                "${totalTraffic}GB"
            ),
            R.string.notify_all_total_content
        )
    }

    /**
     * time is a number of hours, for example 3 or 24 as passed by
     * autoTotalConnectTimeToDisplayNotification.
     */
    private fun showTotalConnectTimeNotification(time: Long) {
        ReportBox2.logEvent(
            "NotifyConnectTime",
            Bundle().apply {
                putString("time", time.toString())
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", Core.app.readConnectSession())
                putString("at", Core.currentTime().toString())
            })
        showNotification(
            Core.app,
            "Connect Time Total",
            String.format(
                Core.app.getString(R.string.notify_connect_time_content),
                time.toString()
            ),
            R.string.notify_connect_time_content
        )
    }

    /**
     * totalTraffic is the raw count that gets logged. traffic is the label shown to the user,
     * either "500MB" or "2GB".
     */
    private fun showTotalTodayTrafficNotification(totalTraffic: Long, traffic: String) {
        ReportBox2.logEvent(
            "NotifyTotalTodayTraffic",
            Bundle().apply {
                putString("traffic", totalTraffic.toString())
                putString("sessionId", Core.readSessionId())
                putString("connectedSession", Core.app.readConnectSession())
                putString("at", Core.currentTime().toString())
            })
        showNotification(
            Core.app,
            "Today's Traffic Total",
            String.format(
                Core.app.getString(R.string.notify_today_total_content),
                traffic
            ),
            R.string.notify_today_total_content
        )
    }
    /**
     * Posts without logging an event. It shares the "Disconnected" channel with the connect-error
     * tip but uses a different id, so both can show at once.
     */
    fun showAutoDisconnectNotification(){
        showNotification(
            Core.app,
            "Disconnected",
            Core.app.getString(R.string.notify_auto_disconnected),
            R.string.notify_auto_disconnected
        )
    }
    /**
     * Posts on a channel created with IMPORTANCE_MAX. The event is logged with state "show" and
     * pairs with the "cancel" event logged by cancelDisconnectWarningNotification.
     */
    fun showDisconnectWarningNotification(){
        ReportBox2.logEvent("disconnect_warning", Bundle().apply {
            putString("state", "show")
            putString("sessionId", Core.readSessionId())
            putString("connectedSession", Core.app.readConnectSession())
        })
        showNotification(
            Core.app,
            "Disconnect Warning",
            Core.app.getString(R.string.notify_disconnect_warning),
            R.string.notify_disconnect_warning,
            importance = NotificationManager.IMPORTANCE_MAX
        )
    }

    fun showTipsConnectErrorNotification(){
        val content = Core.app.getString(R.string.notify_connect_error_tips)
        // The session is read once, so the value stored in LocalConfig and the value logged are
        // the same.
        val session = Core.app.readConnectSession()
        LocalConfig.errorConnectedSession = session
        ReportBox2.logEvent("disconnect_warning", Bundle().apply {
            putString("state", "connectError")
            putString("sessionId", Core.readSessionId())
            putString("connectedSession", session)
        })
        showNotification(
            Core.app,
            "Disconnected",
            content,
            R.string.notify_connect_error_tips
        )
    }
    /**
     * by is only logged; the notification removed is the one posted by
     * showDisconnectWarningNotification.
     */
    fun cancelDisconnectWarningNotification(by:String){
        ReportBox2.logEvent("disconnect_warning", Bundle().apply {
            putString("state", "cancel")
            putString("sessionId", Core.readSessionId())
            putString("connectedSession", Core.app.readConnectSession())
            putString("by", by)
        })
        cancelNotification(
            Core.app,
            R.string.notify_disconnect_warning
        )
    }



    /**
     * Today's total is checked against two bands. From 512 MiB up to 2 GiB it posts "500MB"; from
     * 2 GiB up it posts "2GB". Each band keeps its own day stamp, so each fires at most once per
     * calendar day. A day that jumps straight past 2 GiB skips the 500MB notice. Example:
     * 629,145,600 bytes is at least 536,870,912, so the 500MB check runs.
     */
    fun autoTotalTodayTrafficToDisplayNotification() {
        // The total is compared with byte constants. Both LocalConfig time stamps must be
        // non-null, because they are read with !!.
        val currentTraffic = CoreBackImpl.trafficTotalsToday().toLong()
        val currentTime = Core.currentTime()
        if (currentTraffic in oneGB / 2..<2*oneGB){
            // only once the clock is past a fixed reference timestamp
            if (currentTime / 1663180696348L > 0 && currentTime>LocalConfig.record500MbTime!! &&!isSameDay(LocalConfig.record500MbTime!!, currentTime)){
                // The stamp is written before posting, so a repeat call on the same day fails the
                // isSameDay check.
                LocalConfig. record500MbTime = currentTime
                showTotalTodayTrafficNotification(currentTraffic,"500MB")
            }
        }else if (currentTraffic >= 2*oneGB ){
            if (currentTime / 1663180696348L > 0 && currentTime>LocalConfig.record2GBTime!! &&!isSameDay(LocalConfig.record2GBTime!!, currentTime)){
                LocalConfig.record2GBTime = currentTime
                showTotalTodayTrafficNotification(currentTraffic,"2GB")
            }
        }

    }

    /**
     * Fires once for 10 to 50 GiB and once for 50 to 100 GiB, using two LocalConfig flags. Outside
     * those bands it counts whole 100 GiB steps. Example: 250 GiB gives 2, so if cachedLong is
     * below 2 it stores 2 and shows "200GB". Below 10 GiB the quotient is 0, so nothing shows
     * unless cachedLong is negative.
     */
    fun autoTotalAllTrafficToDisplayNotification() {
        val currentTraffic = CoreBackImpl.trafficTotal().toLong()
        if (currentTraffic in 10*oneGB..<50*oneGB) {
            if (!LocalConfig.cachedBoolean!!) {
                LocalConfig.cachedBoolean = true
                showTotalAllTrafficNotification(10)
            }
        } else if (currentTraffic in 50*oneGB..<100*oneGB) {
            if (!LocalConfig.cachedBooleanM!!) {
                LocalConfig.cachedBooleanM = true
                showTotalAllTrafficNotification(50)
            }
        } else {
            val traffic = currentTraffic / (100*oneGB)
            if (traffic > LocalConfig.cachedLong!!) {
                LocalConfig.cachedLong = traffic
                showTotalAllTrafficNotification(traffic * 100)
            }
        }
    }

    /**
     * From 3h up to 12h after start it shows the 3-hour notice once. Beyond that, each completed
     * 12-hour block shows once. Example: 25h gives 25/12 = 2, so with cachedLongN at 1 it shows
     * 24. Under 3h the quotient is 0, which never exceeds the 0 set in init.
     */
    fun autoTotalConnectTimeToDisplayNotification() {
        val currentTime = SystemClock.elapsedRealtime() - startTime
        if (currentTime in oneHour*3L..<oneHour*12L) {
            if (!LocalConfig.cachedBooleanO!!) {
                LocalConfig.cachedBooleanO = true
                showTotalConnectTimeNotification(3)
            }
        }else{
            val timeNum = currentTime/(oneHour*12L)
            if (timeNum > LocalConfig.cachedLongN!!){
                LocalConfig.cachedLongN = timeNum
                showTotalConnectTimeNotification(timeNum*12)
            }
        }
    }

    /**
     * The threshold is 500 × 1024 = 512,000. The first reading above it shows the notice and
     * latches isInHighSpeed.
     */
    fun controlHighSpeedNotification(rxRate: Long) {
        if (isInHighSpeed)return
        if (rxRate > fiveHundredKB) {
            isInHighSpeed = true
            showHighSpeedNotification(rxRate)
        }
    }

    /**
     * Shows the low-speed warning at most once per calendar day. It is skipped for VIP users and
     * when speed is 0, and recordSpeedLmdTime must be non-null.
     */
    fun controlSpeedLimitedNotification(speed: Int) {
        val currentTime = Core.currentTime()
        if (isSameDay(LocalConfig.recordSpeedLmdTime!!,currentTime) )return
        if (AppStyleController.isVip) return
        if (speed==0) return
        // Past the early returns, posting also needs the clock to be beyond the reference
        // timestamp and later than the stored time.
        if (currentTime / 1663180696348L > 0 && currentTime>LocalConfig.recordSpeedLmdTime!! &&!isSameDay(LocalConfig.recordSpeedLmdTime!!, currentTime)) {
            LocalConfig.recordSpeedLmdTime = currentTime
            showSpeedLimitedNotification()
        }
    }

    fun testShowTotalTrafficNotification() {
    }

    fun testShowTotalConnectTimeNotification() {
    }

    fun testShowTotalTodayTrafficNotification() {
    }

    fun testShowHighSpeedNotification() {

    }

    fun testShowSpeedLimitedNotification() {
    }
}
