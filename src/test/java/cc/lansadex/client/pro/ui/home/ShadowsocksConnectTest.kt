package cc.lansadex.client.pro.ui.home

import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.Served
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL

/** Connect from home to a Shadowsocks node through the VPN service and the Shadowsocks engine (own JVM: no node list of another test). */
@RunWith(AppTestRunner::class)
class ShadowsocksConnectTest {
    @get:Rule
    val served = Served(sim = false)

    /** The Netherlands node of the free group: its speed test and the connection go through the node. */
    @Test
    fun connectCarriesTrafficThroughTheNode() {
        LocalConfig.setGroupId(13)
        // the node answered its speed test, asked through sslocal and the node
        val service = connect(openHome(103))
        val device = DeviceHost.lastBuilder!!
        assertEquals(listOf("172.19.0.1/30"), device.addresses)

        // an app's request through the device's HTTP proxy reaches its server through the node
        val proxy = device.httpProxy!!
        val request = URL("http://127.0.0.1:${served.port}/test-speed")
            .openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.host, proxy.port))) as HttpURLConnection
        assertEquals(200, request.responseCode)
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }
    }
}
