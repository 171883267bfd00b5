/*
 * Shows a full-width rating dialog whose star bar, top image and animated finger are prepared by
 * the AndRatingBar extensions initWithDialog and showWith. The companion show is the entry point:
 * it creates the dialog, and onCreate binds the views, wires the bar and records the current time
 * in LocalConfig.ratingTime. Both the close button and a completed rating end in dismiss, which
 * stops the finger animation first.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat

import cc.cool.core.data.AppStyleController
import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.LocalConfig

import cc.lansadex.client.pro.R

import com.opensource.svgaplayer.SVGAImageView

import per.wsj.library.AndRatingBar

class RateDialog(
    val activity: AppCompatActivity
) : Dialog(activity, R.style.CustomDialog) {

    private lateinit var ratingBar: AndRatingBar
    private lateinit var ratingLayout: ScrollView
    private lateinit var rateTop: ImageView
    private lateinit var close: ImageView
    private lateinit var fingerImage: SVGAImageView

    /**
     * Stops the SVGA finger animation before the window is removed.
     */
    override fun dismiss() {
        if (fingerImage.isAnimating)
            fingerImage.stopAnimation()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate)


        ratingBar = findViewById(R.id.rating_bar)
        ratingLayout = findViewById(R.id.rating_layout)
        rateTop = findViewById(R.id.rate_top)
        fingerImage = findViewById(R.id.ic_finger)

        close = findViewById(R.id.close)
        close.setOnClickListener { dismiss() }

        // The views must be found before these calls, which read them. hideAnyway is false, so the
        // bar is shown whatever the expiry state, and the callback dismisses the dialog once the
        // user has rated.
        ratingBar.initWithDialog(activity, fingerImage, rateTop)
        ratingBar.showWith(ratingLayout, activity, false) { dismiss() }


        // The close icon is tinted black when AppStyleController.isAvailable(0) is true and white
        // otherwise. If the drawable is null, the icon keeps its layout default.
        activity.getDrawable(R.drawable.ic_subscribe_close)?.let {
            DrawableCompat.setTint(
                it,
                if (AppStyleController.isAvailable(0)) Color.parseColor("#000000") else Color.parseColor("#ffffff")
            )
            close.setImageDrawable(it)
        }

        LocalConfig.ratingTime = CoreBackImpl.currentTime()
    }

    companion object {
        private const val TAG = "RateDialog=====>"

        fun show(activity: AppCompatActivity) {
            // The dialog opens only when LocalConfig.isRateExpired() is true and the activity is
            // neither finishing nor destroyed. Any exception while building or showing it is
            // caught, and nothing is shown.
            if (LocalConfig.isRateExpired() && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    val dialog = RateDialog(activity).apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                    // The width is changed after show(), once the window exists, so the dialog
                    // spans the screen width.
                    val params = dialog.window?.attributes
                    params?.width = WindowManager.LayoutParams.MATCH_PARENT
                    dialog.window?.attributes = params
                } catch (e: Exception) {
                }
            }
        }
    }

}
