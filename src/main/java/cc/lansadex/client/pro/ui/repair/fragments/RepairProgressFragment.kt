/*
 * Pings the node list on NodeManager's executor and reports progress to the UI. The counters are
 * set on the main thread before the work starts. The worker then stores each ping, counts it and
 * posts a step to the activity's UI thread.
 */
package cc.lansadex.client.pro.ui.repair.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.ActionRunnable
import androidx.fragment.app.Fragment
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RequestManager
import cc.lansadex.client.pro.databinding.FragmentRepairingNetworkBinding

/**
 * Pings every known server once and stores the results; after each one ActionRunnable 9 shows the
 * progress and, at 100 %, moves on to the result.
 */
class RepairProgressFragment : Fragment() {

    var binding: FragmentRepairingNetworkBinding? = null
    @Volatile var totalCount = 0
    @Volatile var checkedCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentRepairingNetworkBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The worker keeps pinging after this, so binding can be null when a step arrives.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nodes = NodeManager.INSTANCE.combinedNodes().values.filterNotNull()
        totalCount = nodes.size
        checkedCount = 0
        NodeManager.INSTANCE.executor.execute {
            // With no nodes, one step is posted right away, since the loop would post none.
            if (nodes.isEmpty()) {
                activity?.runOnUiThread(ActionRunnable(this, 9))
            }
            for (node in nodes) {
                NodeManager.INSTANCE.results[node.id] = RequestManager.ping(node.host)
                // Once the fragment has no activity, the elvis return ends the loop after this
                // node's result is stored and counted.
                checkedCount++
                activity?.runOnUiThread(ActionRunnable(this, 9)) ?: return@execute
            }
        }
    }
}
