/*
 * Shows the repair success screen and closes its activity after a short countdown that
 * CountdownTask drives on a Timer.
 */
package cc.lansadex.client.pro.ui.repair.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import cc.lansadex.client.pro.databinding.FragmentRepairSuccessBinding
import java.util.Timer

class RepairSuccessFragment : Fragment() {
    internal var _binding: FragmentRepairSuccessBinding? = null
    private val binding get() = _binding!!
    /**
     * Seconds left. It is internal so that CountdownTask can decrement it and reach the timer and
     * binding.
     */
    internal var dismissNum = 3f
    internal var timer = Timer()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRepairSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Stops the countdown so the task no longer touches the view or the activity after the
        // view is gone.
        timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this) {
            if (isAdded && activity != null) requireActivity().finish()
        }
        // The first tick comes after one second, then one every second.
        timer.schedule(CountdownTask(this), 1000, 1000)
    }
}
