/*
 * Shows a full-width popup that cannot be closed by an outside touch or the back key, with a clock
 * hand spinning endlessly and a renew text built from the remote renew time. The caller learns the
 * choice through onDismiss: true when the renew area is tapped, false when the close icon is
 * tapped. The static show guards the activity and widens the window after showing; onCreate binds
 * the views and starts the animator, and dismiss stops it.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.data.RemoteConfig
import cc.lansadex.client.pro.data.StyleController

class TimeUpDialog(activity: AppCompatActivity, val onDismiss: (Boolean) -> Unit) :
    Dialog(activity, R.style.CustomDialog) {
    private lateinit var renew: TextView
    private lateinit var close: ImageView
    private lateinit var adLayout: FrameLayout
    private lateinit var objAnimator: ObjectAnimator
    private lateinit var animationImage: ImageView

    companion object {
        /**
         * Does nothing for a null or finishing activity, and any exception is swallowed, so in
         * those cases the callback never fires.
         */
        fun show(activity: AppCompatActivity?, dismiss: (Boolean) -> Unit) {
            if (activity == null) return
            if (activity.isFinishing) return
            try {
                val dialog = TimeUpDialog(activity, dismiss)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                // Runs after show() so the window attributes exist; a width of -1 is MATCH_PARENT,
                // so the dialog spans the screen.
                dialog.window!!.attributes.also {
                    it.width = -1
                    dialog.window!!.attributes = it
                }
            } catch (e: Exception) {
                //do nothing
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(StyleController.getDialogTimeUpContentRes())
        this.renew = findViewById(R.id.dialog_renew_time)
        this.close = findViewById(R.id.dialog_renew_close)
        this.adLayout = findViewById(R.id.dialog_renew_layout)
        this.animationImage = findViewById(R.id.clock_hand)
        // One full turn every 1000 ms at constant speed, repeated until dismiss cancels it.
        objAnimator =
            ObjectAnimator.ofFloat(animationImage, "rotation", 0f, 360f).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
            }
        objAnimator.start()

        // The add_mins text is used as a format string and filled with the remote renew time.
        renew.text = String.format(context.getString(R.string.add_mins),RemoteConfig.instance.remoteRenewTime)

        // Each click dismisses first and then reports the choice, so the animator is already
        // stopped when the callback runs.
        adLayout.setOnClickListener {
            dismiss()
            onDismiss(true)
        }

        close.setOnClickListener {
            dismiss()
            onDismiss(false)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Relies on onCreate having set objAnimator, since it is lateinit.
        objAnimator.cancel()
    }

    // The back key does not close this dialog
    override fun onBackPressed() {
    }
}
