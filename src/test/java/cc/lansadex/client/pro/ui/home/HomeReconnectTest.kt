package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ExpandableListView
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BusinessServer
import java.time.Duration

/** Home's dialogs of a running session, on the business server stand-in. */
@RunWith(AppTestRunner::class)
class HomeReconnectTest {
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
        // no session, no log-in tip pending, no server list yet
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

    /** A location picked on the locations screen while connected is offered as a reconnect; connect reopens the session on it. */
    @Test
    fun locationPickedWhileConnectedOffersReconnect() {
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor { NodeManager.INSTANCE.combinedNodes()[101L]?.getNodeState() == NodeState.Normal }
        home.findViewById<View>(R.id.connectButton).performClick()
        waitFor { ServiceStateHolder.state == BaseService.State.Connected && home.presenter!!.state == BaseService.State.Connected }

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
