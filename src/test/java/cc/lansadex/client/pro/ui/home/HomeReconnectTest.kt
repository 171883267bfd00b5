package cc.lansadex.client.pro.ui.home

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import cc.cool.core.data.NodeGroup
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.Served
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.core.bg.BaseService
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's dialogs of a running session, on the business server stand-in. */
@RunWith(AppTestRunner::class)
class HomeReconnectTest {
    private val app get() = DeviceHost.app

    @get:Rule
    val served = Served()

    /** A location picked on the locations screen while connected is offered as a reconnect; connect reopens the session on it. */
    @Test
    fun locationPickedWhileConnectedOffersReconnect() {
        val home = openHome()
        connect(home) { home.presenter!!.state == BaseService.State.Connected }

        home.findViewById<View>(R.id.country_node).performClick()
        var toLocations: Intent? = null
        waitFor {
            toLocations = generateSequence { shadowOf(home).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == LocationsActivity::class.java.name }?.intent ?: toLocations
            toLocations != null
        }
        val locations = Robolectric.buildActivity(LocationsActivity::class.java, toLocations).setup().get()
        val list = locations.findViewById<ExpandableListView>(R.id.location_expand_list)
        val adapter = list.expandableListAdapter
        val us = (0 until adapter.getChildrenCount(0)).first { (adapter.getChild(0, it) as NodeGroup).name == "United States" }
        adapter.getChildView(0, us, false, null, list).findViewById<View>(R.id.location_item_layout).performClick()
        shadowOf(home).receiveResult(toLocations, shadowOf(locations).resultCode, null)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        events.clear()
        dialog.findViewById<View>(R.id.connect).performClick()
        assertFalse(dialog.isShowing)
        // home reopens the session on the chosen group, reported as a reload
        val reload = events.single { it.second?.getString("action") == "Reload" }.second!!
        assertEquals(11, reload.getInt("groupId"))
        assertEquals(BaseService.State.Connecting, home.presenter!!.state)
    }
}
