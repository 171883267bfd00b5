/*
 * Posts the app's three kinds of status notifications and logs a matching analytics event for
 * each. Creating a NotificationHelper clears two cached connect-time records and restarts
 * startTime. notifyTotalTraffic, notifyConnectTime and notifyTodayTraffic each log an event, fill
 * a string resource with their value and pass the text to showNotification, which sets up the
 * channel, tap intent and custom layout and posts the notification.
 */
package cc.cool.core.data

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import cc.cool.core.R
import cc.lansadex.core.Core
import cc.lansadex.core.Core.app
import cc.lansadex.core.Core.sessionId
import cc.lansadex.core.Core.uptime
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.writeCache
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class NotificationHelper {

    /**
     * elapsedRealtime counts from boot, including deep sleep, so differences taken from it are
     * unaffected by changes to the user's clock.
     */
    var startTime = SystemClock.elapsedRealtime()

    var connectedFlag = false

    init {
        // The cache is written only when the value is not already 0, so repeated construction
        // skips needless writes.
        if (LocalConfig.cachedLongN != 0L) {
            LocalConfig.cachedLongN = 0
            app.writeCache("RecordConnectTime", 0.toString())
        }

        if (LocalConfig.cachedBooleanO != false) {
            LocalConfig.cachedBooleanO = false
            app.writeCache("ThreeHoursConnectTime", false.toString())
        }

        startTime = SystemClock.elapsedRealtime()
    }

    fun showNotification(
        context: Application,
        channelId: String,
        contentText: String,
        notificationId: Int
    ) {
        // The manager may be null; every later use goes through ?. so a missing manager skips both
        // channel creation and posting.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on, and the id doubles as the visible name. Creating
            // a channel whose id already exists does not reset settings the user has changed.
            val channel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }

        val notificationIntent =
            Intent(context, Core.configureClass.java).apply {
                // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
                // stacking a new one.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        val flag = PendingIntent.FLAG_IMMUTABLE
        // Request code 0 with an identical intent means all three notification kinds share one
        // PendingIntent; FLAG_IMMUTABLE is required when targeting API 31 and up.
        val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, flag)

        val contentView = RemoteViews(context.packageName, R.layout.notification)
        contentView.setTextViewText(R.id.content, contentText)

        val builder = NotificationCompat.Builder(
            context, channelId
        )
            .setContentIntent(contentIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(contentView)
            .setAutoCancel(true)

        val notification = builder
            .setSmallIcon(R.drawable.launcher)
            .setPriority(5)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.launcher))
            .build()
        // Posting with an id already in use replaces that notification rather than adding another.
        notificationManager?.notify(notificationId, notification)
    }

    fun notifyTotalTraffic(traffic: Long) {
        // Each event carries the session id, the connected session loaded from the app cache and
        // uptime.
        Firebase.analytics.logEvent("NotifyTotalAllTraffic", Bundle().apply {
            putString("traffic", traffic.toString())
            putString("sessionId", sessionId)
            putString("connectedSession", app.loadConnectedSession())
            putString("at", uptime.toString())
        })

        // Example: traffic 3 becomes the argument "3GB", which is substituted into the resource's
        // format placeholder.
        val contentText =
            app.getString(R.string.notify_all_total_content).format("${traffic}GB")
        // Using the string resource id as the notification id gives each kind a fixed id, so a new
        // total replaces the earlier one of the same kind.
        showNotification(
            context = app,
            channelId = "All Traffic Total",
            contentText = contentText,
            notificationId = R.string.notify_all_total_content,
        )
    }

    fun notifyConnectTime(time: Long) {
        Firebase.analytics.logEvent("NotifyConnectTime", Bundle().apply {
            putString("time", time.toString())
            putString("sessionId", sessionId)
            putString("connectedSession", app.loadConnectedSession())
            putString("at", uptime.toString())
        })

        val contentText =
            app.getString(R.string.notify_connect_time_content).format(time.toString())
        showNotification(
            context = app,
            channelId = "Connect Time Total",
            contentText = contentText,
            notificationId = R.string.notify_connect_time_content,
        )
    }

    /**
     * traffic feeds only the analytics event, while traffic_ is the already formatted text shown
     * to the user; the two are passed separately.
     */
    fun notifyTodayTraffic(traffic: Long, traffic_: String) {
        Firebase.analytics.logEvent("NotifyTotalTodayTraffic", Bundle().apply {
            putString("traffic", traffic.toString())
            putString("sessionId", sessionId)
            putString("connectedSession", app.loadConnectedSession())
            putString("at", uptime.toString())
        })
        val contentText =
            app.getString(R.string.notify_today_total_content).format(traffic_)
        showNotification(
            context = app,
            channelId = "Today's Traffic Total",
            contentText = contentText,
            notificationId = R.string.notify_today_total_content,
        )
    }
}
