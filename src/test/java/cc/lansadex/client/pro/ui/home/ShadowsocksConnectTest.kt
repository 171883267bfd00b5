package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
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
import server.BusinessServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.time.Duration

/** Connect from home to a Shadowsocks node through the VPN service and the Shadowsocks engine (own JVM: no node list of another test). */
@RunWith(AppTestRunner::class)
class ShadowsocksConnectTest {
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

    /** The Netherlands node of the free group: its speed test and the connection go through the node. */
    @Test
    fun connectCarriesTrafficThroughTheNode() {
        LocalConfig.setGroupId(13)
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // the node answered its speed test, asked through sslocal and the node
        waitFor { NodeManager.INSTANCE.combinedNodes()[103L]?.getNodeState() == NodeState.Normal }
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected }
        val device = DeviceHost.lastBuilder!!
        assertEquals(listOf("172.19.0.1/30"), device.addresses)

        // an app's request through the device's HTTP proxy reaches its server through the node
        val proxy = device.httpProxy!!
        val request = URL("http://127.0.0.1:$apiPort/test-speed")
            .openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.host, proxy.port))) as HttpURLConnection
        assertEquals(200, request.responseCode)
        val service = DeviceHost.service(VpnService::class.java)!!
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }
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
