/*
 * Sends the install referrer to Firebase Analytics once the referrer client reports that setup has
 * finished. With an OK response and a ready client, it logs a "referrer" event with the decoded
 * referrer and its timestamps and then stores referrerReported in RuleTarget preferences. The
 * client connection is closed after every setup result, whether it succeeded or not.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.data.RuleTarget
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import java.net.URLDecoder

class ReferrerReporter(val presenter: SplashPresenter) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && presenter.referrerClient?.isReady == true) {
            Firebase.analytics.logEvent("referrer") {
                // If reading or decoding the referrer throws, the event is still logged, carrying
                // only the error text in place of the referrer fields.
                try {
                    presenter.referrerClient?.installReferrer?.let { referrer ->
                        param("installReferrer", URLDecoder.decode(referrer.installReferrer))
                        param("installVersion", referrer.installVersion)
                        param("referrerClickSeconds", referrer.referrerClickTimestampServerSeconds)
                        param("installBeginSeconds", referrer.installBeginTimestampServerSeconds)
                    }
                } catch (e: Exception) {
                    param("installReferrerError", e.toString())
                }
            }
            RuleTarget.sp.edit().putBoolean("referrerReported", true)
                .apply()
        }
        // Runs for every response code, so the connection is closed even when nothing was
        // reported.
        presenter.referrerClient?.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
