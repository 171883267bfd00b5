package cc.lansadex.client.pro.ui.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.NodeState
import cc.evrofen.agent.wg.WGDriver
import cc.evrofen.mode.Traffic
import cc.evrofen.sdk.Sdk
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.connect.result.connected.Connected
import cc.lansadex.client.pro.ui.connect.result.disconnect.Disconnect
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.wireguard.VpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import server.BusinessServer
import java.io.File
import java.net.URI
import java.time.Duration

/** Connect and disconnect from home through the VPN service and the WireGuard engine, on the business server stand-in. */
@RunWith(AppTestRunner::class)
class ConnectTest {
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
        // process-wide state of an earlier test: no session, no log-in tip pending, no server list yet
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

    private fun openHome(): HomeActivity {
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // the server list arrived and the nodes answered their speed test
        waitFor { NodeManager.INSTANCE.combinedNodes()[101L]?.getNodeState() == NodeState.Normal }
        return home
    }

    @Test
    fun connectShowsTrafficThenDisconnectOpensTheResult() {
        val home = openHome()
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected }

        // the device got the node's WireGuard interface
        val device = DeviceHost.lastBuilder!!
        assertTrue(device.addresses.toString(), device.addresses.single().matches(Regex("10\\.0\\.0\\.\\d+/32")))
        assertEquals(listOf("10.0.0.1"), device.dnsServers)
        assertEquals(1280, device.mtu)
        waitFor { startedActivities().any { it == Connected::class.java.name } }

        // the engine moved bytes both ways with the node (handshake, keepalives) and home shows them
        val service = DeviceHost.service(VpnService::class.java)!!
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }
        waitFor { home.findViewById<android.widget.TextView>(R.id.tx_speed).text.toString() != "- -" }

        // a second click opens the disconnected screen, which closes the service as the person leaves it
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        var result: Intent? = null
        waitFor { result = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == Disconnect::class.java.name } ?: result; result != null }
        val disconnect = Robolectric.buildActivity(Disconnect::class.java, result).setup().get()
        disconnect.finish()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
    }

    @Test
    fun refusedVpnPermissionEndsTheSession() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONFIRM"))
        val home = openHome()
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        // the system's VPN consent dialog is asked for, and the person declines
        var ask: Intent? = null
        waitFor {
            ask = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.action == "android.net.vpn.CONFIRM" }?.intent ?: ask
            ask != null
        }
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null)
        waitFor { home.presenter!!.state == BaseService.State.Stopped }
        assertTrue(ServiceStateHolder.state != BaseService.State.Connected)
    }

    /** WireGuard node URIs: keys, addresses and their errors; then one engine start and stop on a device. */
    @Test
    fun wireGuardUriAndEngine() {
        assertTrue(Sdk.libLoadSuccess)
        val key = "oqM21suinx23RqDFpNhDya6DzBcFm7EYL48Vy/HUGxE="
        val ok = "wg://127.0.0.1:${DeviceHost.freePort()}?itf-key=$key&itf-addr=10.0.0.2/32&itf-dns=10.0.0.1&peer-key=$key&peer-persistent-keepalive=1"
        val driver = WGDriver({ true }, URI.create(ok))
        assertEquals("10.0.0.2/32", driver.config.wgInterface.addresses.single().toString())
        assertEquals(listOf("0.0.0.0/0", "0:0:0:0:0:0:0:0/0"), driver.config.peers.single().allowedIps.map { it.toString() })
        assertEquals(1, driver.config.peers.single().persistentKeepalive)
        for ((uri, error) in listOf(
            ok.replace("peer-key=$key", "peer-key=short") to "peer-key format error",
            ok.replace("&itf-addr=10.0.0.2/32", "") to "itf-addr not configured",
            ok.replace("10.0.0.2/32", "10.0.0.2/40") to "itf-addr format error",
            "$ok&itf-mtu=-1" to "wg config build exception",
            "$ok&peer-persistent-keepalive=70000" to "wg config build exception",
        )) {
            try {
                WGDriver({ true }, URI.create(uri)); fail(uri)
            } catch (e: RuntimeException) {
                assertEquals(error, e.message)
            }
        }

        val tun = ParcelFileDescriptor.open(File.createTempFile("tun", ".dev"), ParcelFileDescriptor.MODE_READ_WRITE)
        var started = false
        driver.start(tun) { reason -> started = reason == null }
        assertTrue(started)
        var traffic: Traffic? = null
        waitFor { driver.queryTraffic(null) { t, _ -> traffic = t }; (traffic?.tx ?: 0) >= 148 }
        driver.stop()
        var error: String? = null
        driver.queryTraffic(null) { _, e -> error = e }
        assertEquals("driver not start", error)
    }

    private fun startedActivities(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
            .also { seen += it }.let { seen }

    private val seen = mutableListOf<String>()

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
