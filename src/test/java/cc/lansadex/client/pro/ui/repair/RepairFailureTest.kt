package cc.lansadex.client.pro.ui.repair

import android.widget.TextView
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.repair.fragments.RepairNetworkFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The repair check on nodes that don't answer (a class of its own: the app fetches its node list once per process,
 * and RepairTest's check runs on nodes that answer).
 */
@RunWith(AppTestRunner::class)
class RepairFailureTest {

    /** Nodes off this machine don't answer the ping: the check ends on the repair screen again, saying it failed. */
    @Test
    fun repairFailsWhenNodesDoNotAnswer() {
        DeviceHost.start(edit = { it.replace("\"ip\": \"127.0.0.1:", "\"ip\": \"nodes.invalid:") })
        try {
            val repair = DeviceHost.repairFromHome()
            DeviceHost.waitFor { repair.findViewById<TextView>(R.id.repair_text)?.text == RuntimeEnvironment.getApplication().getString(R.string.repair_failed) }
            assertTrue(repair.supportFragmentManager.findFragmentById(R.id.repair_fragment) is RepairNetworkFragment)
        } finally {
            DeviceHost.stop()
        }
    }
}
