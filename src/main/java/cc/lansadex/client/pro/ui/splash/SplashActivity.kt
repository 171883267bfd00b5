package cc.lansadex.client.pro.ui.splash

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

import kotlinx.coroutines.d0_2

/**
 * Splash screen. The presenter reports progress back through ProgressListener, and the screen is
 * restyled through applyStyle.
 */
class SplashActivity : BaseActivity(), ProgressListener {

    private lateinit var binding: SeekBarDialogBinding

    private lateinit var presenter: SplashPresenter

    override val activity = this

    override fun initViews() {
        // presenter.onCreated() in onCreate reads this lateinit field, which throws if it has not
        // been assigned here first.
        presenter = SplashPresenter(this)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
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
                            binding = SeekBarDialogBinding(layout, layout, logo, progressBar, progressText, shining, tips)
                            setContentView(binding.linearLayout)
                            (binding.check as RangeSeekBar).isEnabled = false
                            return
                        }
                    }
                }
            }
        }
        // Same failure a generated view binding gives. The message holds the full resource name of
        // the id that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Needs binding from initViews. Reading the lateinit field before a successful initViews
     * throws. Each resource is looked up by name for the given style.
     */
    override fun applyStyle(style: AppStyle) {

        (binding.secondary as LinearLayout).background = d0_2.n(style, this, "bg_splash")
        (binding.scroll as AppCompatImageView).setImageResource(d0_2.o(style, this, "ic_splash_icon"))
        (binding.footer as TextView).setTextColor(d0_2.k(style, this, "splash_tips"))
        (binding.group as TextView).setTextColor(d0_2.k(style, this, "splash_progress_text"))
        (binding.button as ShiningFontView).setTextColor(d0_2.k(style, this, "splash_shining"))
        (binding.check as RangeSeekBar).setProgressColor(d0_2.k(style, this, "splash_progress"))
        (binding.check as RangeSeekBar).setProgressDefaultColor(d0_2.k(style, this, "splash_progress_default"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data
        presenter.onCreated()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        getSupportActionBar()?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key must match the one the presenter's callback was stored under. Otherwise the
        // entry stays in ProfileWrapper.callbacks after this screen is destroyed.
        ProfileWrapper.callbacks.remove("SplashPresenter=====>")

        // referrerClient is nullable. When it was never set there is no connection to end.
        presenter.referrerClient?.endConnection()
    }

    companion object
}
