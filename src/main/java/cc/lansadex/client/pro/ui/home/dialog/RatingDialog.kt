/*
 * Shows the upgrade-to-VIP tip for a live activity and hands its one button to GradeClickListener
 * type 2.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.grade.GradeClickListener

/**
 * The upgrade-to-VIP tip. The upgrade button opens the subscribe screen; back does not close it.
 */
class RatingDialog(val activity: AppCompatActivity) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        fun show(activity: AppCompatActivity?) {
            // A finishing or destroyed activity gets no dialog, and exceptions from show() are
            // printed and dropped.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            try {
                RatingDialog(activity).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This is empty, so back does nothing; with touch-outside cancel turned off in show(), only
     * the layout's button can act.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upgrade_vip)
        findViewById<View>(R.id.upgrade).setOnClickListener(GradeClickListener(this, 2))
    }
}
