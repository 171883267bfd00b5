/*
 * Shows the service's foreground notification with live traffic and turns traffic updates on only
 * while the screen is interactive. Construction builds the notification, reads the current screen
 * state, registers for screen on and off broadcasts and posts the notification. Each
 * updateScreenState call records the wanted state, then applies it on an IO coroutine under the
 * object's lock, either registering callback with the service binder or detaching it. While
 * attached, TrafficCallback edits builder and reposts it through startForegroundWithChannel.
 */
package cc.lansadex.core.wireguard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import cc.lansadex.core.Core
import cc.lansadex.core.R
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ServiceNotification(
    val service: VpnService,
    profileName: String,
) : BroadcastReceiver() {

    /**
     * A single instance is used for both registering and detaching, so detach always refers to the
     * callback that was registered.
     */
    val callback by lazy { TrafficCallback(this, "traffic-service") }

    var updatesActive = false

    /**
     * The most recently requested screen state. Jobs apply it under the lock, so the last request wins.
     */
    private var updatesWanted = false

    /**
     * Shared with TrafficCallback, which sets its text and reposts it. The fixed fields set here
     * stay on every post.
     */
    val builder = NotificationCompat.Builder(service, "traffic-service")
        .setWhen(0)
        .setColor(ContextCompat.getColor(service, R.color.material_primary_500))
        .setTicker(service.getString(R.string.forward_success))
        .setContentTitle("${profileName}${if(Core.profile?.isVip == true) " [VIP]" else ""} ")
        .setContentIntent(Core.configureIntent(service))
        .setSmallIcon(R.drawable.launcher)
        .setLargeIcon(BitmapFactory.decodeResource(service.resources, R.drawable.launcher))
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .apply {
            // Stop sends a broadcast with the CLOSE action, limited to this package. Because the
            // PendingIntent is immutable, whoever fires it cannot fill in its Intent.
            val action = NotificationCompat.Action.Builder(
                    R.drawable.ic_navigation_close,
                    service.getText(R.string.stop),
                    PendingIntent.getBroadcast(
                            service,
                            0,
                            Intent("cc.lansadex.core.CLOSE").setPackage(service.packageName),
                            PendingIntent.FLAG_IMMUTABLE,
                    )
                )
                    .setShowsUserInterface(false)
                    .build()
            // Before Android N the stop button is shown. From N on it is an invisible action,
            // which other apps reading notifications can retrieve but the system never draws.
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> addAction(action)

                else -> this.addInvisibleAction(action)
            }
        }

    init {

        // A missing PowerManager counts as interactive, so updates start by default.
        updateScreenState(ContextCompat.getSystemService(service, PowerManager::class.java)?.isInteractive != false)
        service.registerReceiver(this, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        })
        startForegroundWithChannel("traffic-service")
    }

    // The first traffic update (IO thread) can come while init still builds: one build at a time.
    @Synchronized
    fun startForegroundWithChannel(channel: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                channel,
                channel,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Uses id 1 every time, so each call replaces the same notification rather than adding
        // another.
        service.startForeground(1, builder.build())

    }

    fun updateScreenState(interactive: Boolean) {
        synchronized(this) { updatesWanted = interactive }
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@ServiceNotification) {
            // Acting only on a change makes repeated requests harmless. If the screen goes off and
            // then on before either job runs, both jobs see wanted true and active true, so
            // nothing changes.
            if (updatesWanted && !updatesActive) {
                service.binder.registerCallback(callback)
                service.binder.start2(callback, 1000)
                updatesActive = true
            } else if (!updatesWanted && updatesActive) {
                service.binder.detachCallback(callback)
                updatesActive = false
            }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state = ServiceStateHolder.state
        // Screen events outside the Connected state are ignored, and updates stay as they were.
        if (state == BaseService.State.Connected) {
            updateScreenState(intent.action == Intent.ACTION_SCREEN_ON)
        }
    }
}
