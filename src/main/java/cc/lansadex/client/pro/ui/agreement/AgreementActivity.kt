/*
 * First screen of the consent flow. If the user has already agreed, it requests an app-open ad
 * from AdController and hands over the callback that leads to SplashActivity. Otherwise it shows
 * the agreement layout and leaves the next step to AgreementButtonListener. callbackPending is
 * shared by the callback and the listener, so SplashActivity is launched and this activity
 * finished at most once.
 */
package cc.lansadex.client.pro.ui.agreement

import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import app.viewbinding.VariantBinding
import cc.cool.core.CoreApp
import cc.cool.core.ads.AdController
import cc.cool.core.ads.FeedBacksClickListener
import cc.cool.core.data.AppPreferences
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.splash.SplashActivity
import cc.cool.core.data.enums.AppStyle

class AgreementActivity : BaseActivity() {

    val adSlot = SpaceReporter(Space.AGREEMENT_ACTIVITY)
    lateinit var binding: VariantBinding
    /**
     * Launches SplashActivity with the result only while callbackPending is still true, then sets
     * callback to null. A second call, or a call after the agree button has already launched, does
     * nothing.
     */
    var callback: ((Boolean) -> Unit)? = { result ->
        if (callbackPending) {
            callbackPending = false
            SplashActivity.launch(this@AgreementActivity, result)
            finish()
        }
        callback = null
    }
    /**
     * AgreementButtonListener clears this too before it launches, so whichever path runs first
     * wins.
     */
    var callbackPending = true


    companion object {
        const val UNSET = 0
    }

    override fun initViews() {
        adSlot.sendEvent(null)
        if (CoreApp.Context == null) {
            CoreApp.Context = application
        }
        System.currentTimeMillis()
        val view: View = layoutInflater.inflate(R.layout.activity_agreement, null, false)
        // Same lookup pattern as the other screens: missingId always names the view about to be
        // checked.
        var missingId = R.id.agreement
        val agreementButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.agreement)
        if (agreementButton != null) {
            missingId = R.id.app_name
            val appNameView = ViewBindings.findChildViewById<TextView>(view, R.id.app_name)
            if (appNameView != null) {
                missingId = R.id.layout
                val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout)
                if (contentLayout != null) {
                    missingId = R.id.privacy_policy
                    val privacyPolicyView = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_policy)
                    if (privacyPolicyView != null) {
                        val rootLayout = view as LinearLayout
                        binding = VariantBinding(rootLayout, agreementButton, appNameView, contentLayout, privacyPolicyView)
                        setContentView(binding.getRootLayout())
                        // The stored userAgreed flag chooses the path. When it is true, the
                        // agreement UI is never made visible.
                        if (AppPreferences.getSharedPreferences().getBoolean("userAgreed", false)) {
                            val show = {
                                runOnUiThread {
                                    AdController.loadAppOpen(this@AgreementActivity, "app_open", adSlot, true, callback)
                                }
                            }
                            // If the ad service is not ready, show is stored as
                            // AdController.pendingCallback and the service is bound. Loading the
                            // ad then waits until that pending callback is run.
                            val serviceCallback = AdController.serviceCallback
                            if (serviceCallback.ready) {
                                show()
                            } else {
                                AdController.pendingCallback = show
                                serviceCallback.bind(application, AdController)
                            }
                            // Looper.myLooper() must not be null here. initViews runs from
                            // onCreate on the main thread, which has a Looper.
                            Handler(Looper.myLooper()!!).postDelayed(FeedBacksClickListener(0), 1000)
                        } else {
                            (binding.slotD as LinearLayout).visibility = View.VISIBLE
                            val appName = SpannableString(getString(R.string.app_name))
                            // Only the last three characters of the app name are colored. The name
                            // must have at least three characters, otherwise the start index is
                            // negative and setSpan throws.
                            appName.setSpan(ForegroundColorSpan(Color.parseColor("#7BD37B")), appName.length - 3, appName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            (binding.slotC as TextView).text = appName
                            (binding.slotE as AppCompatButton).setOnClickListener(AgreementButtonListener(this, 0))
                            (binding.slotF as TextView).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                            (binding.slotF as TextView).setOnClickListener(AgreementButtonListener(this, 1))
                        }
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun applyStyle(appStyle: AppStyle) {
    }
}
