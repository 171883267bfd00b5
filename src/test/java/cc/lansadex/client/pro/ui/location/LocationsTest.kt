package cc.lansadex.client.pro.ui.location

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PopulateResultState
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.ServerNode
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.protocol.SelectProtocolActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.loadProfile
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.BusinessServer

@RunWith(AppTestRunner::class)
class LocationsTest {
    private var server: BusinessServer? = null
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).also { opened += it }
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A phone with a SIM, a free user with no choice made yet, and no node list loaded (the holders outlive a test). */
    @Before
    fun freshState() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperator("310260")
            setNetworkOperator("310260")
        }
        LocalConfig.getSp().edit().clear().commit()
        LocalConfig.resetLocalConfig()
        LocalConfig.getLocalConfig()
        BusinessCenter.hosts.clear()
        LocalConfig.appStyle = AppStyle.Green
        LocalConfig.setGroupId(-1)
        LocalConfig.nodeSelectedState = "auto"
        LocalConfig.getFavorites().clear()
        BusinessCenter.fetchSuccess = false
        NodeManager.INSTANCE.pendingNodes.clear()
        NodeManager.INSTANCE.freeNodes.clear()
        NodeManager.INSTANCE.vipNodes.clear()
        NodeManager.INSTANCE.results.clear()
    }

    @After
    fun stopServer() {
        // a screen left open would lay out in the next test, after the host it ran on was reset
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        server?.stop()
        System.clearProperty("remote.config")
        LocalConfig.appStyle = AppStyle.Green
    }

    /**
     * Starts the business server stand-in on free ports with the README's node file (edited by [edit]) and points the
     * app at it through the remote config's api_domains ([apiHost] overrides the host); with [listInConfig] the
     * remote config also carries the node list (miner_data_config3).
     */
    private fun serve(edit: (String) -> String = { it }, apiHost: String? = null, listInConfig: Boolean = false) {
        // a higher "v" each time: the app takes a domain list only when its version is higher than the one it has
        val version = System.currentTimeMillis() / 10 % 2_000_000_000
        server = DeviceHost.serve(edit = edit) { port, nodes ->
            val list = if (listInConfig) ", \"miner_data_config3\": $nodes" else ""
            """{"api_domains": {"v": $version, "domains": ["${apiHost ?: "http://127.0.0.1:$port"}"]}$list}"""
        }.first
        AppConfig.syncRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The node list the server serves shows on the locations screen; a click picks a node for the next connect. */
    @Test
    fun locationsListServedNodesAndPickOne() {
        serve()
        val activity = open(LocationsActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.location_expand_list)
        val adapter = list.expandableListAdapter
        // the list fills once the server list arrived and the nodes answered their speed test
        waitFor { adapter.groupCount == 2 && nodeState(101) == NodeState.Normal }
        assertTrue(BusinessCenter.fetchSuccess)
        assertEquals(listOf("United States", "Germany", "Netherlands", "France"), children(adapter.getGroup(0)))
        assertEquals(listOf("Japan", "United Kingdom"), children(adapter.getGroup(1)))
        // the special tab's groups go under their own names
        val special = NodeManager.INSTANCE.pendingNodes.single { it.name == "special" }.children
        assertEquals(listOf("Sports", "Streaming"), special.map { it.getDisplayName(activity) })

        val us = children(adapter.getGroup(0)).indexOf("United States")
        waitFor { (adapter.getChild(0, us) as NodeGroup).getBestPingResult().state == NodeState.Normal }
        adapter.getChildView(0, us, false, null, list).findViewById<View>(R.id.location_item_layout).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals(11, LocalConfig.getGroupId())

        // the next connect on home is built from the chosen group's nodes: its best node becomes the profile
        val result = runBlocking { ProfileWrapper.instance.populateProfiles(groupNodes(11), emptyList()) }
        assertEquals(PopulateResultState.NORMAL, result.state)
        // the profile the VPN service reads, as it was stored
        val host = NodeManager.INSTANCE.combinedNodes()[101L]!!.host
        waitFor { Profile.parse(Core.app.loadProfile())?.host == host }
        val profile = Profile.parse(Core.app.loadProfile())!!
        assertEquals(host, profile.host)
        assertEquals("wg", profile.protocol)
        assertTrue(profile.network2.startsWith("wg://"))
    }

    /** Opened from home, the locations screen's choice comes back to home, which shows the chosen location. */
    @Test
    fun homeShowsTheLocationPickedThere() {
        serve()
        DeviceHost.install(app)
        try {
            val intent = Intent(app, HomeActivity::class.java).putExtra("time", System.currentTimeMillis())
            val home = open(HomeActivity::class.java, intent).setup().get()
            waitFor { nodeState(101) == NodeState.Normal }
            val name = home.findViewById<TextView>(R.id.country_name)
            assertFalse(name.text.toString() == "United States")

            home.findViewById<View>(R.id.country_node).performClick()
            var request: Intent? = null
            waitFor { request = shadowOf(app).nextStartedActivity ?: request; request?.component?.className == LocationsActivity::class.java.name }
            val locations = open(LocationsActivity::class.java, request).setup().get()
            val list = locations.findViewById<ExpandableListView>(R.id.location_expand_list)
            val adapter = list.expandableListAdapter
            waitFor { adapter.groupCount == 2 }
            val us = children(adapter.getGroup(0)).indexOf("United States")
            waitFor { (adapter.getChild(0, us) as NodeGroup).getBestPingResult().state == NodeState.Normal }
            adapter.getChildView(0, us, false, null, list).findViewById<View>(R.id.location_item_layout).performClick()

            // the result goes back to home, as Android hands it to the activity that asked for it
            shadowOf(home).receiveResult(request, shadowOf(locations).resultCode, null)
            waitFor { name.text.toString() == "United States" }
            assertEquals("United States", name.text.toString())
        } finally {
            DeviceHost.reset()
        }
    }

    /** A VIP user's protocol choice is stored and the nodes are built with it; free users can't choose. */
    @Test
    fun protocolChoiceReachesTheNodes() {
        serve()
        // what home and the locations screen call when they need the nodes
        CoolProHelper.ensureNodesLoaded()
        // Germany serves ss first, then wg (the node maps are rebuilt on each load, so the value is read once)
        assertEquals("ss", valueOf { nodeProtocol(102) })

        val free = open(SelectProtocolActivity::class.java).setup().get()
        assertFalse(protocolRow(free, 2).isEnabled)

        LocalConfig.appStyle = AppStyle.Vip
        val controller = open(SelectProtocolActivity::class.java).setup()
        val wg = protocolRow(controller.get(), 2)
        (wg.parent as View).performClick()
        assertEquals("wg", LocalConfig.nodeSelectedState)
        controller.pause().stop().destroy()
        assertEquals("wg", valueOf { nodeProtocol(102).takeIf { it == "wg" } })
    }

    /** The rules the choice rests on: VIP nodes send free users to subscribe, closed nodes are left out, favourites come first. */
    @Test
    fun nodeChoiceRules() {
        // the node file marks the United States server closed
        serve(edit = { it.replace("\"name\": \"United States\",", "\"name\": \"United States\", \"state\": 2,") })
        val activity = open(LocationsActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.location_expand_list)
        val adapter = list.expandableListAdapter
        assertEquals(NodeState.CloseError, valueOf { nodeState(101).takeIf { it == NodeState.CloseError } })
        waitFor { adapter.groupCount == 2 && children(adapter.getGroup(0)).size == 3 }
        assertEquals(listOf("Germany", "Netherlands", "France"), children(adapter.getGroup(0)))

        adapter.getChildView(1, 0, false, null, list).findViewById<View>(R.id.location_item_layout).performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(activity.isFinishing)
        assertEquals(-1, LocalConfig.getGroupId())

        // a VIP user sees the VIP groups, and a starred one is listed first under the favourites
        LocalConfig.appStyle = AppStyle.Vip
        val vip = open(LocationsActivity::class.java).setup().get()
        val vipList = vip.findViewById<ExpandableListView>(R.id.location_expand_list)
        val vipAdapter = vipList.expandableListAdapter
        waitFor { vipAdapter.groupCount == 2 && children(vipAdapter.getGroup(1)).size == 2 }
        // VIP rows are ordered by their speed, so the row is looked up by name
        val uk = children(vipAdapter.getGroup(1)).indexOf("United Kingdom")
        vipAdapter.getChildView(1, uk, false, null, vipList).findViewById<View>(R.id.iv_select).performClick()
        assertEquals(listOf("22"), LocalConfig.getFavorites())
        waitFor { children(vipAdapter.getGroup(0)) == listOf("United Kingdom") }
        assertEquals(listOf("United Kingdom"), children(vipAdapter.getGroup(0)))
    }

    /** With the api host failing, no server list is fetched and the node list of the remote config is used. */
    @Test
    fun serverErrorFallsBackToRemoteConfigList() {
        serve(apiHost = "http://127.0.0.1:${DeviceHost.freePort()}", listInConfig = true)
        val activity = open(LocationsActivity::class.java).setup().get()
        val adapter = activity.findViewById<ExpandableListView>(R.id.location_expand_list).expandableListAdapter
        waitFor { adapter.groupCount == 2 }
        assertFalse(BusinessCenter.fetchSuccess)
        assertEquals(listOf("Japan", "United Kingdom"), children(adapter.getGroup(1)))
        // the special tab's groups go under their own names
        val special = NodeManager.INSTANCE.pendingNodes.single { it.name == "special" }.children
        assertEquals(listOf("Sports", "Streaming"), special.map { it.getDisplayName(activity) })
    }

    private fun protocolRow(activity: SelectProtocolActivity, index: Int): TextView {
        val group = activity.findViewById<RecyclerView>(R.id.group)
        group.measure(0, 0)
        group.layout(0, 0, 1000, 4000)
        return group.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.protocol)
    }

    private fun children(group: Any) = (group as NodeGroup).children.map { it.name }

    private fun nodeState(id: Long) = NodeManager.INSTANCE.combinedNodes()[id]?.getNodeState()

    private fun nodeProtocol(id: Long) = NodeManager.INSTANCE.combinedNodes()[id]?.protocol

    private fun groupNodes(groupId: Int): HashMap<Long, ServerNode> {
        val hosts = HashMap<Long, ServerNode>()
        NodeManager.INSTANCE.pendingNodes.first { it.groupId == groupId }.getNodeIds().forEach { id ->
            NodeManager.INSTANCE.combinedNodes()[id]?.let { hosts[id] = it }
        }
        return hosts
    }

    /** The first non-null value get gives while the app's background work runs. */
    private fun <T> valueOf(get: () -> T?): T? {
        var value: T? = null
        waitFor { value = get(); value != null }
        return value
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(25)
        }
    }

}
