package cc.lansadex.client.pro.ui.location

import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.ExpandableListView
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PopulateResultState
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.ServerNode
import cc.cool.core.data.enums.NodeState
import cc.lansadex.core.Core
import kotlinx.coroutines.runBlocking
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.R
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BusinessServer

@RunWith(AppTestRunner::class)
class LocationsTest {
    private lateinit var server: BusinessServer
    private var port = 0

    /** Starts the business server stand-in on free ports and points the app at it through api_domains. */
    @Before
    fun startServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperator("310260")
            setNetworkOperator("310260")
        }
        port = freePort()
        var nodes = File("stubs/server/nodes.json").readText()
        for (node in 8781..8785) nodes = nodes.replace("127.0.0.1:$node", "127.0.0.1:${freePort()}")
        val nodeFile = File.createTempFile("nodes", ".json").apply { writeText(nodes); deleteOnExit() }
        server = BusinessServer(nodeFile).apply { start(port) }
        val config = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        config.writeText("""{"api_domains": {"v": 1, "domains": ["http://127.0.0.1:$port"]}}""")
        System.setProperty("remote.config", config.path)
        AppConfig.syncRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("remote.config")
    }

    /** The node list the server serves shows on the locations screen; a click picks a node for the next connect. */
    @Test
    fun locationsListServedNodesAndPickOne() {
        LocalConfig.setGroupId(-1)
        val controller = Robolectric.buildActivity(LocationsActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<ExpandableListView>(R.id.location_expand_list)
        val adapter = list.expandableListAdapter
        // the list fills once the server list arrived and the nodes answered their speed test
        waitFor { adapter.groupCount == 2 && usState() == NodeState.Normal }
        assertTrue(BusinessCenter.fetchSuccess)
        val free = adapter.getGroup(0) as NodeGroup
        val premium = adapter.getGroup(1) as NodeGroup
        assertEquals(listOf("United States", "Germany", "Netherlands"), free.children.map { it.name })
        assertEquals(listOf("Japan", "United Kingdom"), premium.children.map { it.name })

        // the refresh after the pings sets the views; click the United States row
        waitFor { (adapter.getChild(0, 0) as NodeGroup).getBestPingResult().state == NodeState.Normal }
        val row = adapter.getChildView(0, 0, false, null, list)
        row.findViewById<View>(R.id.location_item_layout).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals(11, LocalConfig.getGroupId())

        // what the next connect on home is built from: the group's nodes, the best of them becomes the profile
        val hosts = HashMap<Long, ServerNode>()
        NodeManager.INSTANCE.pendingNodes.first { it.groupId == 11 }.getNodeIds().forEach { id ->
            NodeManager.INSTANCE.combinedNodes()[id]?.let { hosts[id] = it }
        }
        val result = runBlocking { ProfileWrapper.instance.populateProfiles(hosts, emptyList()) }
        assertEquals(PopulateResultState.NORMAL, result.state)
        val profile = Core.profile!!
        assertEquals(NodeManager.INSTANCE.combinedNodes()[101L]!!.host, profile.host)
        assertEquals("wg", profile.protocol)
        assertTrue(profile.network2.startsWith("wg://"))
    }

    private fun usState() = NodeManager.INSTANCE.combinedNodes()[101L]?.getNodeState()

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(25)
        }
    }

    private fun freePort(): Int = ServerSocket(0).use { it.localPort }
}
