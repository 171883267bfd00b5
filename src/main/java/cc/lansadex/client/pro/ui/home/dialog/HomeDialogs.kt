package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.viewbinding.RatingDialogBinding
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import cc.lansadex.client.pro.widgets.AutoScaleTextView
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.setupRatingBar
import kotlinx.coroutines.setupRatingStyle
import per.wsj.library.AndRatingBar

/**
 * The rate-us dialog. A rating hides the bar, opens review or feedback and closes the dialog.
 */
class HomeDialogs(val activity: AppCompatActivity) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        val instance: Companion
            get() = this

        /**
         * Shown only once the rate time has expired, and never on a finishing activity.
         */
        fun show(activity: AppCompatActivity) {
            if (!LocalConfig.isRateExpired() || activity.isFinishing || activity.isDestroyed) return
            try {
                val dialog = HomeDialogs(activity).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
                // The width is widened after show(), once the window exists.
                val params = dialog.window?.attributes
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                dialog.window?.attributes = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rate)
        val binding = RatingDialogBinding.bind(findViewById(R.id.rate_layout))
        val ratingBar = binding.firstChild as AndRatingBar
        setupRatingStyle(
            ratingBar,
            activity,
            binding.thirdChild as SVGAImageView,
            tvTitle = binding.fourthChild as AutoScaleTextView,
            llBody = binding.container as android.widget.LinearLayout
        )
        // false shows the bar whatever the rate time, since show() has checked it already.
        setupRatingBar(ratingBar, binding.secondChild as ScrollView, activity, false) { dismiss() }
        findViewById<android.view.View>(R.id.close).setOnClickListener(GradeClickListener(this, 1))
    }
}
