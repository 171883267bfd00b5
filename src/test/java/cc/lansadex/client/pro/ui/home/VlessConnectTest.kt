package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.connect.result.connected.Connected
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.wireguard.VpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BusinessServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.time.Duration

/** Connect from home to the VLESS node (France) through the VPN service and the VLESS engine (V2rayDriver on the libv2ray stand-in). */
@RunWith(AppTestRunner::class)
class VlessConnectTest {
    private lateinit var app: Application
    private lateinit var server: BusinessServer
    private var apiPort = 0

    @Before
    fun startServer() {
        app = ApplicationProvider.getApplicationContext()
        DeviceHost.serve().let { (started, port) -> server = started; apiPort = port }
        DeviceHost.install(app)
        AppConfig.syncRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        DeviceHost.reset()
        server.stop()
        System.clearProperty("remote.config")
    }

    @Test
    fun vlessNodeCarriesTrafficThroughTheNodeThenStops() {
        LocalConfig.setGroupId(14)
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // the node answered its speed test, asked through the url command and the node (VLESS)
        waitFor { NodeManager.INSTANCE.combinedNodes()[104L]?.getNodeState() == NodeState.Normal }
        home.findViewById<View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected && Core.getProfile()?.protocol == "vless" }
        assertEquals(listOf("26.26.26.1/30", "0.0.0.0/0"), DeviceHost.lastBuilder!!.let { it.addresses + it.routes.take(1) })
        // home's check of the node through the engine's HTTP inbound passed: the connected screen opens
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == Connected::class.java.name } }

        // an app's request through the engine's SOCKS inbound reaches its server through the node
        val service = DeviceHost.service(VpnService::class.java)!!
        val socks = InetSocketAddress("127.0.0.1", service.runtimeInfo.socksProxyPort.toInt())
        val request = URL("http://127.0.0.1:$apiPort/test-speed").openConnection(Proxy(Proxy.Type.SOCKS, socks)) as HttpURLConnection
        assertEquals(200, request.responseCode)
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }

        // the stop (as the disconnect screen closes the service) ends the session and the core, whose inbound closes
        Core.stopService()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
        assertTrue(runCatching { Socket(socks.address, socks.port).close() }.isFailure)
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
