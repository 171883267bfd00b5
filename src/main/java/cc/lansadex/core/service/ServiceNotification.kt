/*
 * Keeps the VPN service in the foreground with a low-importance notification and, while the screen
 * is on, fills it with live upload and download rates and totals. The constructor builds the
 * notification, subscribes to traffic updates according to whether the device is interactive,
 * registers itself for screen on/off broadcasts and then posts the notification. While the service
 * binder reports Connected, screen broadcasts switch the traffic callback on or off. Each traffic
 * update rewrites the text and reposts it through show. destroy unregisters the receiver, drops
 * the callback and can remove the foreground notification.
 */
package cc.lansadex.core.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.PowerManager
import android.text.format.Formatter

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import cc.lansadex.core.Core
import cc.lansadex.core.R
import cc.lansadex.core.aidl.IServiceCallback
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.Action

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ServiceNotification(
    private val service: VpnService, profileName: String, channel: String, visible: Boolean = false,
) : BroadcastReceiver() {

    @SuppressLint("WrongConstant")
    private fun show(channel: String) {
        // Channels exist only from API 26. The channel id doubles as its user-visible name, and
        // the channel is created on every post.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(channel, channel,
                    NotificationManager.IMPORTANCE_LOW).apply {
                    setShowBadge(false)
                    enableVibration(false)
                }
            )
        }
        // From API 34 a foreground service must pass a type. Reusing id 1 makes each later call
        // update the same notification instead of adding another.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startForeground(1, builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            service.startForeground(1, builder.build())
        }
    }

    private val callback by lazy {
        object : IServiceCallback.Stub() {
            override fun stateChanged(state: Int, profileName: String?, msg: String?) {}

            override fun trafficPersisted(profileId: Long) {}

            /**
             * The content line shows the current rates and the subtext shows the running totals.
             * Both use the same traffic format, with transmit first and receive second.
             */
            override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
                builder.setContentText(
                    service.getString(
                        R.string.traffic,
                        service.getString(R.string.speed,
                            Formatter.formatFileSize(service, stats.txRate)),
                        service.getString(R.string.speed,
                            Formatter.formatFileSize(service, stats.rxRate))
                    )
                )
                builder.setSubText(
                    service.getString(
                        R.string.traffic,
                        Formatter.formatFileSize(service, stats.txTotal),
                        Formatter.formatFileSize(service, stats.rxTotal)
                    )
                )
                // Reposting is what makes the new text appear, because the builder changes are not
                // visible until a notification is built and posted again.
                show(channel)
            }
        }
    }

    private val builder = NotificationCompat.Builder(service, channel).apply {
        setWhen(0)
        setColor(ContextCompat.getColor(service, R.color.material_primary_500))
        setTicker(service.getString(R.string.forward_success))
        // " [VIP]" is appended only when a current profile exists and is VIP, and a trailing space
        // is always added.
        setContentTitle("$profileName${
            Core.currentProfile?.let { ent ->
                if (ent.isVip) " [VIP]" else ""
            } ?: ""
        } ")
        setContentIntent(Core.configureIntent(service))
        setSmallIcon(R.mipmap.launcher)
        setLargeIcon(BitmapFactory.decodeResource(service.resources, R.mipmap.launcher))
        setCategory(NotificationCompat.CATEGORY_SERVICE)
        // The default visible = false gives minimum priority.
        setPriority(if (visible) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_MIN)
        // Stop sends the Action.CLOSE broadcast, limited to this app's package, through an
        // immutable PendingIntent.
        val closeAction = NotificationCompat.Action.Builder(
            R.drawable.ic_navigation_close,
            service.getText(R.string.stop),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent(Action.CLOSE).setPackage(service.packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        ).apply {
            setShowsUserInterface(false)
        }.build()
        // Older versions only support visible actions
        if (Build.VERSION.SDK_INT < 24) addAction(closeAction) else addInvisibleAction(closeAction)
    }

    /**
     * Tracks whether the callback is actually registered with the binder, so repeated requests
     * never register or unregister it twice. It is read and written only under the lock on this
     * object.
     */
    private var callbackRegistered = false

    /**
     * The most recently requested callback state. Jobs apply it under the lock, so the last request wins.
     */
    private var callbackWanted = false

    @OptIn(DelicateCoroutinesApi::class)
    private fun updateCallback(screenOn: Boolean) {
        synchronized(this) { callbackWanted = screenOn }
        // Each call starts a separate IO coroutine whose result is never awaited. Because each job
        // reads callbackWanted only when it runs, jobs that run out of order still end in the
        // latest requested state.
        GlobalScope.async(Dispatchers.IO) {
            synchronized(this@ServiceNotification) {
            if (callbackWanted && !callbackRegistered) {
                service.binder.registerCallback(callback)
                // Bandwidth reporting starts right after registration, with 1000 as the interval
                // argument.
                service.binder.startListeningForBandwidth(callback, 1000)
                callbackRegistered = true
            } else if (!callbackWanted && callbackRegistered) {
                service.binder.unregisterCallback(callback)
                callbackRegistered = false
            }
            }
        }
    }

    /**
     * This block must come after builder's declaration, because show reads builder and properties
     * initialize in declaration order.
     */
    init {
        // A missing PowerManager yields null, which counts as screen on.
        updateCallback(ContextCompat.getSystemService(service, PowerManager::class.java)?.isInteractive != false)
        service.registerReceiver(this, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        show(channel)
    }

    fun destroy(stopForeground: Boolean = true) {
        // unregisterReceiver throws if the receiver is not registered. Ignoring the exception lets
        // destroy run more than once.
        try {
            service.unregisterReceiver(this)
        } catch (_: Exception) {
        }
        // Unregistration happens asynchronously, so the callback may still fire briefly after
        // destroy returns.
        updateCallback(false)
        if (stopForeground) service.stopForeground(true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Screen events are ignored unless connected, so the callback keeps its last state at
        // other times.
        if (service.binder.state == BaseService.State.Connected) {
            updateCallback(intent.action == Intent.ACTION_SCREEN_ON)
        }
    }
}
