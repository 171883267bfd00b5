/*
 * Click handler for the agreement screen, chosen by action. Action 0 saves userAgreed, grants
 * analytics and ad storage consent in Firebase Analytics, and hands off to SplashActivity. Any
 * other action opens the privacy policy.
 */
package cc.lansadex.client.pro.ui.agreement

import android.view.View
import cc.cool.core.data.AppPreferences
import cc.lansadex.client.pro.ui.splash.SplashActivity
import cc.lansadex.client.pro.ui.subscribe.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.setConsent
import com.google.firebase.ktx.Firebase

class AgreementButtonListener(
    activity: AgreementActivity,
    private val action: Int
) :
    View.OnClickListener {

    /**
     * Kept as a nullable var, so both branches skip their work when it is null.
     */
    private var activity: AgreementActivity? = activity
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity?.let { b ->
                    AppPreferences.getSharedPreferences().edit().putBoolean("userAgreed", true).apply()
                    val analytics = Firebase.analytics
                    analytics.setConsent {
                        analyticsStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                        adStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                    }
                    // Checks and clears the activity's callbackPending, so the ad callback cannot
                    // launch SplashActivity a second time.
                    if (b.callbackPending) {
                        b.callbackPending = false
                        SplashActivity.launch(b, true)
                        b.finish()
                    }
                }
            }
            else -> {
                activity?.let { it ->
                    Logger2.openPrivacyPolicy(it)
                }
            }
        }
    }
}
