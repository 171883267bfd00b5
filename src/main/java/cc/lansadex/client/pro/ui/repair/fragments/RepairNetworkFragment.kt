/*
 * Shows a repair prompt whose message is a string resource passed in the arguments. The two
 * factories create the first-time and the failed-repair variants. Cancel or back closes the
 * hosting activity. Execute stops the core service and then calls RepairActivity.startRepair, so
 * the host must be a RepairActivity.
 */
package cc.lansadex.client.pro.ui.repair.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.FragmentRepairNetworkBinding
import cc.lansadex.client.pro.ui.repair.RepairActivity
import cc.lansadex.core.Core

class RepairNetworkFragment : Fragment() {

    private var _binding: FragmentRepairNetworkBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    private val repairText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRepairNetworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept in memory.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The need_repair fallback applies only when no arguments bundle was set at all.
        val text = arguments?.getInt(RepairText) ?: R.string.need_repair
        binding.repairText.text = requireContext().getString(text)
        binding.repairCancel.setOnClickListener {
            requireActivity().finish()
        }
        binding.repairExecute.setOnClickListener {
            Core.stopService()
            (requireActivity() as RepairActivity).startRepair()
        }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Registered with this fragment as lifecycle owner, so while the fragment is started, back
        // finishes the whole activity instead of popping the fragment.
        onBackPressedDispatcher.addCallback(this) {
            if (isAdded && activity != null) requireActivity().finish()
        }
    }


    companion object {
        private const val RepairText = "RepairText"

        fun getRepairInstance(): RepairNetworkFragment {
            return RepairNetworkFragment().apply {
                val bundle = Bundle().also {
                    it.putInt(RepairText, R.string.need_repair)
                }
                arguments = bundle

            }
        }
        fun getFailedInstance(): RepairNetworkFragment {
            return RepairNetworkFragment().apply {
                val bundle = Bundle().also {
                    it.putInt(RepairText, R.string.repair_failed)
                }
                arguments = bundle
            }
        }
    }
}
