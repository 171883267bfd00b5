package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PopulateResultState
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.loadProfile
import cc.lansadex.core.wireguard.VpnService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.BusinessServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.time.Duration

/**
 * The VLESS engine (V2rayDriver on the libv2ray stand-in) started and stopped as home starts and stops the VPN, on the
 * France node. Not from home itself: home then checks the node through the engine's HTTP inbound, whose protocol key
 * V2rayDriver reads from a hidden-string holder, so that inbound is not served here and home moves to another node.
 */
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
        // the node answered its speed test, asked through the url command and the node (VLESS)
        CoolProHelper.ensureNodesLoaded()
        waitFor { NodeManager.INSTANCE.combinedNodes()[104L]?.getNodeState() == NodeState.Normal }
        val node = hashMapOf(104L to NodeManager.INSTANCE.combinedNodes()[104L]!!)
        assertEquals(PopulateResultState.NORMAL, runBlocking { ProfileWrapper.instance.populateProfiles(node, emptyList()) }.state)
        waitFor { Profile.parse(Core.app.loadProfile())?.protocol == "vless" }

        Core.startService()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected }
        assertEquals(listOf("26.26.26.1/30", "0.0.0.0/0"), DeviceHost.lastBuilder!!.let { it.addresses + it.routes.take(1) })

        // an app's request through the engine's SOCKS inbound reaches its server through the node
        val service = DeviceHost.service(VpnService::class.java)!!
        val socks = InetSocketAddress("127.0.0.1", service.runtimeInfo.socksProxyPort.toInt())
        val request = URL("http://127.0.0.1:$apiPort/test-speed").openConnection(Proxy(Proxy.Type.SOCKS, socks)) as HttpURLConnection
        assertEquals(200, request.responseCode)
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }

        // the stop ends the session and the core, whose inbound closes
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
