package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.wireguard.VpnService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BusinessServer
import java.time.Duration

/** The notification's stop action, from a connected session. */
@RunWith(AppTestRunner::class)
class NotificationStopTest {
    private lateinit var app: Application
    private lateinit var server: BusinessServer

    @Before
    fun startServer() {
        app = ApplicationProvider.getApplicationContext()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperator("310260")
            setNetworkOperator("310260")
        }
        server = DeviceHost.serve().first
        DeviceHost.install(app)
        ServiceStateHolder.setState(BaseService.State.Stopped)
        RuleTarget.proxyCached = false
        BusinessCenter.fetchSuccess = false
        AppConfig.syncRemoteConfig()
        LocalConfig.setGroupId(-1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        DeviceHost.reset()
        server.stop()
        System.clearProperty("remote.config")
    }

    private fun connect(): VpnService {
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor { NodeManager.INSTANCE.combinedNodes()[101L]?.getNodeState() == NodeState.Normal }
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected }
        return DeviceHost.service(VpnService::class.java)!!
    }

    @Test
    fun notificationStopActionStopsTheService() {
        val service = connect()
        val notification = shadowOf(service).lastForegroundNotification
        NotificationCompat.getInvisibleActions(notification).single().actionIntent!!.send()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    private fun waitFor(condition: () -> Boolean) {
        // up to half a minute of real time: the server, the node speed tests and the engine run on their own threads
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            DeviceHost.pump(app)
            if (condition()) return
            Thread.sleep(25)
        }
        fail("condition not met")
    }
}
