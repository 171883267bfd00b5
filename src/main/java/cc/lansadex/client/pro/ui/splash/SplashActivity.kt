/*
 * Shows the splash screen: inflates a fixed layout, checks that each required child view exists,
 * and keeps the views in a binding whose numbered slots the other methods cast back to their view
 * types. A SplashPresenter created in initViews is started from onCreate and receives this
 * activity as its ProgressListener. Progress arrives through updateProgress, which moves the
 * disabled seek bar and its percentage label. applyStyle recolours the background, icon and texts
 * from an AppStyle by resource base name. On destroy the activity drops the ProfileWrapper
 * callback entry under the presenter's key and closes the presenter's referrer client when there
 * is one.
 */
package cc.lansadex.client.pro.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings

import app.viewbinding.SeekBarDialogBinding

import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.ProgressListener
import cc.lansadex.client.pro.presents.SplashPresenter
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.widgets.ShiningFontView

import com.jaygoo.widget.RangeSeekBar

import kotlinx.coroutines.getColorByStyle
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.getDrawableResId

class SplashActivity : BaseActivity(), ProgressListener {

    private lateinit var binding: SeekBarDialogBinding

    private lateinit var presenter: SplashPresenter

    override val activity = this

    override fun initViews() {
        presenter = SplashPresenter(this)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // The inflated root is cast to LinearLayout before any child lookup, so a layout with
        // another root type fails here with a ClassCastException.
        val layout = view as LinearLayout
        // Looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.splash_logo
        val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_logo)
        if (logo != null) {
            missingId = R.id.splash_progress_bar
            val progressBar = ViewBindings.findChildViewById<RangeSeekBar>(view, R.id.splash_progress_bar)
            if (progressBar != null) {
                missingId = R.id.splash_progress_text
                val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.splash_progress_text)
                if (progressText != null) {
                    missingId = R.id.splash_shining
                    val shining = ViewBindings.findChildViewById<ShiningFontView>(view, R.id.splash_shining)
                    if (shining != null) {
                        missingId = R.id.splash_tips
                        val tips = ViewBindings.findChildViewById<TextView>(view, R.id.splash_tips)
                        if (tips != null) {
                            // The root is passed twice, followed by the five children. The later
                            // code reaches views only through the numbered slots, so any change to
                            // the argument order must match the casts in applyStyle and
                            // updateProgress.
                            binding = SeekBarDialogBinding(layout, layout, logo, progressBar, progressText, shining, tips)
                            // Right after this, the seek bar is disabled so the user cannot drag
                            // it, and its value changes only through updateProgress.
                            setContentView(binding.linearLayout)
                            (binding.fourthChild as RangeSeekBar).isEnabled = false
                            return
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed; missingId then holds the id of the first
        // absent view, turned into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each drawable or colour is looked up by a fixed base name through the AppStyle helpers. The
     * lateinit binding must already be set, so a call before initViews throws.
     */
    override fun applyStyle(style: AppStyle) {

        (binding.firstChild as LinearLayout).background = style.getDrawableByStyle(this, "bg_splash")
        (binding.thirdChild as AppCompatImageView).setImageResource(style.getDrawableResId(this, "ic_splash_icon"))
        (binding.sixthChild as TextView).setTextColor(style.getColorByStyle(this, "splash_tips"))
        (binding.fifthChild as TextView).setTextColor(style.getColorByStyle(this, "splash_progress_text"))
        (binding.secondChild as ShiningFontView).setTextColor(style.getColorByStyle(this, "splash_shining"))
        (binding.fourthChild as RangeSeekBar).setProgressColor(style.getColorByStyle(this, "splash_progress"))
        (binding.fourthChild as RangeSeekBar).setProgressDefaultColor(style.getColorByStyle(this, "splash_progress_default"))
    }

    /**
     * Takes a percentage; for example, 42 sets the bar to 42.0f and the label to "42%". No
     * clamping happens here.
     */
    override fun updateProgress(progress: Int) {
        (binding.fourthChild as RangeSeekBar).setProgress(progress.toFloat())
        (binding.fifthChild as TextView).text = "$progress%"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data
        // presenter is a lateinit assigned in initViews, so initViews must have run by the time
        // super.onCreate returns, or this call throws.
        presenter.onCreated()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        getSupportActionBar()?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes whatever is registered under this key in the shared ProfileWrapper.callbacks, so
        // no entry under it is left behind once this screen is gone.
        ProfileWrapper.callbacks.remove("SplashPresenter=====>")

        // referrerClient is null when the presenter holds none; the safe call then skips
        // endConnection.
        presenter.referrerClient?.endConnection()
    }

    companion object {
        /**
         * The flag is read by SplashPresenter as "isAppOpenAdShownOrFirstOpen".
         */
        fun launch(activity: Activity, isAppOpenAdShownOrFirstOpen: Boolean) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra("isAppOpenAdShownOrFirstOpen", isAppOpenAdShownOrFirstOpen)
            activity.startActivity(intent)
        }
    }
}
