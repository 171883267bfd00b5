package cc.lansadex.client.pro.ui.home

import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.startedActivities
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.Served
import cc.lansadex.client.pro.ui.connect.result.connected.Connected
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL

/** Connect from home to the VLESS node (France) through the VPN service and the VLESS engine (V2rayDriver on the libv2ray stand-in). */
@RunWith(AppTestRunner::class)
class VlessConnectTest {
    @get:Rule
    val served = Served(sim = false)

    @Test
    fun vlessNodeCarriesTrafficThroughTheNodeThenStops() {
        LocalConfig.setGroupId(14)
        // the node answered its speed test, asked through the url command and the node (VLESS)
        val service = connect(openHome(104)) { Core.getProfile()?.protocol == "vless" }
        assertEquals(listOf("26.26.26.1/30", "0.0.0.0/0"), DeviceHost.lastBuilder!!.let { it.addresses + it.routes.take(1) })
        // home's check of the node through the engine's HTTP inbound passed: the connected screen opens
        waitFor { Connected::class.java.name in startedActivities() }

        // an app's request through the engine's SOCKS inbound reaches its server through the node
        val socks = InetSocketAddress("127.0.0.1", service.runtimeInfo.socksProxyPort.toInt())
        val request = URL("http://127.0.0.1:${served.port}/test-speed").openConnection(Proxy(Proxy.Type.SOCKS, socks)) as HttpURLConnection
        assertEquals(200, request.responseCode)
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }

        // the stop (as the disconnect screen closes the service) ends the session and the core, whose inbound closes
        Core.stopService()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
        assertTrue(runCatching { Socket(socks.address, socks.port).close() }.isFailure)
    }
}
