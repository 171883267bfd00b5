/*
 * Shows a full-width dialog with a continuously spinning image and a minute count shown enlarged
 * inside a formatted message. The companion `show` builds and displays the dialog. It does nothing
 * when the activity is null or finishing, and it swallows any exception. `onCreate` inflates the
 * layout chosen by `StyleController`, starts the rotation and builds the text. The button gets its
 * click handler only after a 1.5 s delay; a tap then dismisses the dialog and calls `onDismiss`.
 * The overridden `dismiss` stops the animator.
 */
package cc.lansadex.client.pro.ui.connect.result.connected.success.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.data.RemoteConfig
import cc.lansadex.client.pro.data.StyleController

class RenewedDialog(activity: AppCompatActivity, private val mins: Int?, val onDismiss: () -> Unit) :
    Dialog(activity, R.style.CustomDialog) {
    companion object {
        fun show(activity: AppCompatActivity?, mins: Int?, dismiss: () -> Unit) {
            if (activity == null || activity.isFinishing) {
                return
            }
            try {
                val renewedDialog = RenewedDialog(activity, mins, dismiss)
                renewedDialog.setCanceledOnTouchOutside(false)
                renewedDialog.show()
                // Width is set to MATCH_PARENT after `show()`. A null window throws here, and the
                // catch below swallows it.
                val window = renewedDialog.window!!
                val lp = window.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
            } catch (ignored: Exception) {
            }
        }
    }

    private lateinit var gotIt: TextView
    private lateinit var animationImage: ImageView
    private lateinit var objAnimator: ObjectAnimator
    private lateinit var renewTime: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(StyleController.dialogConnectedContentRes)
        gotIt = findViewById(R.id.dialog_got_it)
        animationImage = findViewById(R.id.dialog_rotation_image)
        renewTime = findViewById(R.id.renewed_time)
        // Two full turns every 15 s at a linear rate, which is 48° per second, repeated forever
        // until `dismiss` cancels it.
        objAnimator = ObjectAnimator.ofFloat(animationImage, "rotation", 0f, 720f)
        objAnimator.interpolator = LinearInterpolator()
        objAnimator.duration = 15_000
        objAnimator.repeatCount = ValueAnimator.INFINITE
        objAnimator.start()
        // An explicit `mins` wins; null falls back to the remote config value.
        val time = mins ?: RemoteConfig.getInstance().remoteRenewTime
        val renewStr = context.getString(R.string.add_mins).format(time)
        // Takes the first place the number's digits appear in the formatted text. For example,
        // with time 30 and text "+30 min", sb is 1 and the span covers 1..3 at double size. If the
        // digits aren't found, the plain string is shown.
        val sb = renewStr.indexOf(time.toString())
        val textSpan = SpannableString(renewStr)
        if (sb != -1) {
            textSpan.setSpan(
                RelativeSizeSpan(2f),
                sb,
                sb + time.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            renewTime.text = textSpan
        } else renewTime.text = renewStr
        // The button only becomes clickable after a short delay
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                // Until this runs, taps on the button do nothing. `dismiss()` runs before the
                // callback.
                gotIt.setOnClickListener {
                    dismiss()
                    onDismiss.invoke()
                }
            }
        }, 1500)
    }

    override fun dismiss() {
        super.dismiss()
        // Detaches listeners and stops the infinite animation when the dialog closes.
        objAnimator.removeAllListeners()
        objAnimator.cancel()
    }
}
