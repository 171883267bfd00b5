/*
 * Connects from home, fires the one invisible action on the service's foreground notification, and
 * checks that the shared service state reaches Stopped and that the service stopped itself.
 */
package cc.lansadex.client.pro.ui.home

import androidx.core.app.NotificationCompat
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.Served
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The notification's stop action, from a connected session. */
@RunWith(AppTestRunner::class)
class NotificationStopTest {
    @get:Rule
    val served = Served()

    @Test
    fun notificationStopActionStopsTheService() {
        val service = connect(openHome())
        val notification = shadowOf(service).lastForegroundNotification
        // single() fails the test unless the notification carries exactly one invisible action;
        // its PendingIntent is sent as the system would send it on a tap.
        NotificationCompat.getInvisibleActions(notification).single().actionIntent!!.send()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
        // Robolectric sets isStoppedBySelf only when the service calls its own stopSelf, so this
        // tells a self-stop from a stop from outside.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
