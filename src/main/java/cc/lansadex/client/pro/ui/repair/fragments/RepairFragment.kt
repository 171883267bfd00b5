package cc.lansadex.client.pro.ui.repair.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.ActionRunnable
import androidx.fragment.app.Fragment
import cc.lansadex.client.pro.databinding.FragmentRepairingNetworkBinding
import java.util.Timer
import java.util.TimerTask

/**
 * Result of a repair with enough usable nodes: counts down from 3 seconds (ActionRunnable 8 shows
 * the number) and then closes the repair screen.
 */
class RepairFragment : Fragment() {

    var binding: FragmentRepairingNetworkBinding? = null
    @Volatile var seconds = 3f
    private val timer = Timer()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentRepairingNetworkBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.progress = 100
        val fragment = this
        timer.schedule(object : TimerTask() {
            override fun run() {
                val host = activity ?: return
                seconds -= 1f
                if (seconds >= 0) {
                    host.runOnUiThread(ActionRunnable(fragment, 8))
                } else {
                    timer.cancel()
                    host.finish()
                }
            }
        }, 1000, 1000)
    }
}
