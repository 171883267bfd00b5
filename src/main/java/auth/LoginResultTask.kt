/*
 * Reacts to a login response's result code when run: it opens a returned URL, shows a failure
 * toast, or handles a success. On success it stores user data, logs analytics, notifies the
 * session callbacks and updates billing state. saveUser controls the storing, and finishOnSuccess
 * controls closing the activity and suppresses the URL.
 */
package auth

import android.os.Bundle
import android.widget.Toast
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.SessionCloseable
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.sign.EmailSignInActivity
import cc.lansadex.core.Core
import cc.lansadex.core.utils.writeCache
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.json.JSONObject

class LoginResultTask(
        private val activity: BaseActivity,
        private val json: JSONObject,
        private val finishOnSuccess: Boolean,
        private val saveUser: Boolean
) : Runnable {

    override fun run() {
        // opt returns Any?, so each branch compares with equals against an Int. A code parsed as
        // an integer matches, but the string "1" matches no branch, and nothing happens.
        val result = json.opt("result")
        when {
            // the server hands back a url to continue with
            result == 1009 -> {
                if (!finishOnSuccess) {
                    val url = json.optString("url")
                    EmailSignInActivity.linkHandler.openLink(activity, url)
                }
            }
            result == 1001 || result == 1008 -> {
                Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show()
            }
            result == 1 -> {
                if (saveUser) {
                    val userSession = UserSession.sessionCallbacks
                    val uid = json.optString("uid")
                    val email = json.optString("email")
                    val displayName = json.optString("user_id")
                    val points = json.optInt("points")

                    // The uid is written to config and cache only when it differs from the stored
                    // one.
                    if (LocalConfig.cachedString != uid) {
                        LocalConfig.cachedString = uid
                        Core.app.writeCache("uid", uid)
                    }
                    LocalConfig.getSp().edit().putString("displayName", displayName).apply()
                    LocalConfig.getSp().edit().putString("email", email).apply()

                    LocalConfig.setPoints(points)

                    Firebase.analytics.apply {
                        val bundle = Bundle().apply {
                            putString("uid", uid)
                        }
                        logEvent("login", bundle)
                        setUserProperty("uid", uid)
                    }

                    // signingIn is cleared after the first callback. With two callbacks and
                    // signingIn true, the first receives true and the second false. An entry that
                    // is not a SessionCloseable throws ClassCastException.
                    userSession.entries.forEach {
                        (it.value as SessionCloseable).onLoginResult(UserSession.signingIn)
                        if (UserSession.signingIn) UserSession.signingIn = false
                    }
                    activity.onSetup()
                }

                if (json.has("vip_info")) {
                    // A vip_info that is not a JSON object is passed on as an empty JSONObject.
                    BillingCenter.getInstance().updateVipInfo(json.optJSONObject("vip_info") ?: JSONObject())
                } else {
                    BillingCenter.getInstance().connectSever()
                }
                if (json.has("data")) {
                    BillingCenter.getInstance().tagPurchase(json.getJSONArray("data"))
                }
                if (finishOnSuccess) {
                    activity.finish()
                }
            }
        }
    }
}
