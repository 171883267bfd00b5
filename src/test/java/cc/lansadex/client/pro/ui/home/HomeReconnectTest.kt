package cc.lansadex.client.pro.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.Served
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.core.Core
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL

/** Home's dialogs of a running session, on the business server stand-in. */
@RunWith(AppTestRunner::class)
class HomeReconnectTest {
    private val app get() = DeviceHost.app

    @get:Rule
    val served = Served()

    /**
     * A location picked on the locations screen while connected is offered as a reconnect; connect reopens the
     * session on it, on its own protocol's engine, and home shows that engine's traffic.
     */
    @Test
    fun locationPickedWhileConnectedOffersReconnect() {
        LocalConfig.setGroupId(11)
        val home = openHome(103)
        connect(home) { home.presenter!!.state == BaseService.State.Connected && Core.getProfile()?.protocol == "wg" }

        home.findViewById<View>(R.id.country_node).performClick()
        var toLocations: Intent? = null
        waitFor {
            toLocations = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == LocationsActivity::class.java.name }?.intent ?: toLocations
            toLocations != null
        }
        val locations = DeviceHost.open(toLocations!!)
        val list = locations.findViewById<ExpandableListView>(R.id.location_expand_list)
        val adapter = list.expandableListAdapter
        val us = (0 until adapter.getChildrenCount(0)).first { (adapter.getChild(0, it) as NodeGroup).name == "Netherlands" }
        adapter.getChildView(0, us, false, null, list).findViewById<View>(R.id.location_item_layout).performClick()
        DeviceHost.closeFinished()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // laid out as wide as a dialog on a phone, so its text and buttons show whole
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.window!!.decorView.width >= app.resources.displayMetrics.widthPixels * 0.9)
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        events.clear()
        dialog.findViewById<View>(R.id.connect).performClick()
        assertFalse(dialog.isShowing)
        // home reopens the session on the chosen group, reported as a reload
        val reload = events.single { it.second?.getString("action") == "Reload" }.second!!
        assertEquals(13, reload.getInt("groupId"))
        waitFor {
            ServiceStateHolder.state == BaseService.State.Connected && home.presenter!!.state == BaseService.State.Connected &&
                Core.getProfile()?.protocol == "ss"
        }
        val device = DeviceHost.lastBuilder!!
        assertEquals(listOf("172.19.0.1/30"), device.addresses)
        // an app's request through the device's proxy moves the engine's traffic, which home shows
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(device.httpProxy!!.host, device.httpProxy!!.port))
        assertEquals(200, (URL("http://127.0.0.1:${served.port}/test-speed").openConnection(proxy) as HttpURLConnection).responseCode)
        val service = DeviceHost.service(cc.lansadex.core.wireguard.VpnService::class.java)!!
        waitFor { service.getTrafficStats().txTotal > 0 && home.findViewById<TextView>(R.id.tx_speed).text.toString() != "- -" }
    }
}
