package cc.lansadex.client.pro.ui.home

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.ParcelFileDescriptor
import cc.cool.core.data.LocalConfig
import cc.evrofen.agent.wg.WGDriver
import cc.evrofen.mode.Traffic
import cc.evrofen.sdk.Sdk
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.startedActivities
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.Served
import cc.lansadex.client.pro.ui.connect.result.connected.Connected
import cc.lansadex.client.pro.ui.connect.result.disconnect.Disconnect
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import cc.lansadex.core.utils.SignUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.URI

/** Connect and disconnect from home through the VPN service and the WireGuard engine, on the business server stand-in. */
@RunWith(AppTestRunner::class)
class ConnectTest {
    private val app get() = DeviceHost.app

    @get:Rule
    val served = Served()

    @Test
    fun connectShowsTrafficThenDisconnectOpensTheResult() {
        // the server list arrived and the nodes answered their speed test
        val home = openHome()
        val service = connect(home)

        // the device got the node's WireGuard interface
        val device = DeviceHost.lastBuilder!!
        assertTrue(device.addresses.toString(), device.addresses.single().matches(Regex("10\\.0\\.0\\.\\d+/32")))
        assertEquals(listOf("10.0.0.1"), device.dnsServers)
        assertEquals(1280, device.mtu)
        waitFor { startedActivities().any { it == Connected::class.java.name } }
        // home's button and its text show the state
        assertTrue(home.findViewById<android.view.View>(R.id.connectButton).isActivated)
        assertEquals("Connected", home.findViewById<android.widget.TextView>(R.id.connect_state_text).text.toString())
        assertEquals("WireGuard", home.findViewById<android.widget.TextView>(R.id.protocol).text.toString())
        assertEquals(Core.getProfile()!!.formattedName, home.findViewById<android.widget.TextView>(R.id.details).text.toString())
        // the connected screen shows the session's node and how long the session has run
        val connected = DeviceHost.open(Intent(app, Connected::class.java)) as Connected
        assertTrue(connected.binding.connectedNodeName.text.isNotEmpty())
        assertTrue(connected.binding.connectedNodePing.text.toString(), connected.binding.connectedNodePing.text.matches(Regex("\\d+ms|- -")))
        assertEquals(Core.getProfile()!!.host, connected.binding.host.text.toString())
        assertTrue(connected.binding.duration.text.toString(), connected.binding.duration.text.startsWith("00:00:"))
        // the engine moved bytes both ways with the node (handshake, keepalives): the connected screen counts them
        waitFor { service.getTrafficStats().let { it.txTotal > 0 && it.rxTotal > 0 } }
        waitFor { connected.binding.txTotal.text.matches(Regex("[1-9].*B")) && connected.binding.rxTotal.text.matches(Regex("[1-9].*B")) }
        assertTrue(connected.binding.maxTx.text.toString(), connected.binding.maxTx.text.endsWith("/s"))
        connected.finish()
        waitFor { DeviceHost.screens.last().get() === home }

        // and home shows them once that screen is closed
        waitFor { home.findViewById<android.widget.TextView>(R.id.tx_speed).text.toString() != "- -" }

        // a second click opens the disconnected screen, which closes the service as the person leaves it
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        var result: Intent? = null
        waitFor { result = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == Disconnect::class.java.name } ?: result; result != null }
        val disconnect = DeviceHost.open(result!!) as Disconnect
        // the session's duration, from its start on the server-synced clock: seconds here
        assertTrue(disconnect.duration.toString(), disconnect.duration in 1..60_000)
        disconnect.finish()
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }

        // a second connect of the session, on the VLESS node, ends as the first: connected screen and traffic on home
        // (the day's first connect left the log-in tip pending: it shows once, and skip connects)
        LocalConfig.setGroupId(14)
        home.findViewById<android.view.View>(R.id.connectButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.skip)?.performClick() == true }
        waitFor { ServiceStateHolder.state == BaseService.State.Connected && Core.getProfile()?.protocol == "vless" && home.presenter!!.state == BaseService.State.Connected }
        waitFor { startedActivities().count { it == Connected::class.java.name } == 2 }
        waitFor { home.findViewById<android.widget.TextView>(R.id.tx_speed).text.toString() != "- -" }
        // each connect set one session up: one device established and one connected screen opened
        assertEquals(2, app.cacheDir.listFiles { f -> f.name.startsWith("tun") }!!.size)
        assertEquals(2, startedActivities().count { it == Connected::class.java.name })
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

    /** The first speed rules handed to the provider set the lowest level whose traffic cap is not reached yet. */
    @Test
    fun firstSpeedRulesPickTheLowestFreeLevel() {
        val rules = JSONObject().put("id", 99).put("rules", JSONArray()
            .put(JSONObject().put("level", 1).put("traffic", 100).put("speed", 0))
            .put(JSONObject().put("level", 2).put("traffic", 500).put("speed", 150))
            .put(JSONObject().put("level", 3).put("traffic", -1).put("speed", 50)))
        val provider = "content://${app.packageName}.provider"
        assertNotNull(app.contentResolver.insert(Uri.parse("$provider/rules/1"), ContentValues().apply { put("rules", rules.toString()) }))
        val cursor = app.contentResolver.query(Uri.parse("$provider/speed/1"), null, null, null, null)!!
        assertTrue(cursor.moveToNext())
        assertEquals("0", cursor.getString(0))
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

    @Test
    fun serviceStartReportsTheSigningCertificatesMd5() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        assertEquals("5289df737df57326fcdd22597afb1fac", SignUtil.getAppSignatureMD5(app, app.packageName))
    }
}
