package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.wireguard.VpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import server.BusinessServer
import java.time.Duration

/** Job 20: the VIP re-check service, started by the connected VPN service's traffic reports. */
@RunWith(AppTestRunner::class)
class VipRecheckTest {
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

    /** Job 20: a session the app took for VIP is checked again with billing, which owns no purchase, and is closed. */
    @Test
    fun vipRecheckClosesASessionNoLongerPaid() {
        // a dev build checks every minute instead of every 30 minutes
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0-dev"
        connect()
        // the app has since taken the user for VIP (its cached style)
        RuleTarget.appStyle = AppStyle.Vip
        // the first interval's report carries count 0, which the re-check skips; the second one checks
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        waitFor { DeviceHost.service(cc.cool.core.utils.VpnService::class.java) != null }
        assertEquals(BaseService.State.Connected, ServiceStateHolder.state)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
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
