/*
 * Counts RepairSuccessFragment down once per second on the Timer's thread and finishes its
 * activity when the count drops below zero.
 */
package cc.lansadex.client.pro.ui.repair.fragments

import java.util.TimerTask

class CountdownTask(private val fragment: RepairSuccessFragment) : TimerTask() {
    override fun run() {
        fragment.apply {
            dismissNum -= 1f
            if (dismissNum >= 0) {
                // Views change only on the UI thread. Starting at 3, the label shows 2, 1, 0, then
                // the next tick closes the activity.
                requireActivity().runOnUiThread {
                    _binding?.progressIndex?.text = dismissNum.toInt().toString()
                }
            } else {
                timer.cancel()
                requireActivity().finish()
            }
        }
    }
}
