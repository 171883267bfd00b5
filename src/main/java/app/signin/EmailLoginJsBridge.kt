/*
 * Exposes two JavaScript-callable methods to the email sign-in page. One returns the billing
 * request payload as text. The other decodes a login result and shows it on the UI thread, merged
 * with that payload's data field.
 */
package app.signin

import android.webkit.JavascriptInterface

import cc.cool.core.data.BillingCenter
import cc.lansadex.client.pro.ui.sign.EmailSignInActivity

import io.grpc.internal.p_2

import kotlinx.coroutines.showJsonOnUiThread

import org.json.JSONObject

internal class EmailLoginJsBridge(
    private val activity: EmailSignInActivity
) {
    @JavascriptInterface
    fun getReqMessage(): String {
        return activity.run {
            // Returns an empty string when no request can be built, so the page never receives
            // null.
            BillingCenter.getInstance().buildRequestReq("")?.toString() ?: ""
        }
    }

    @JavascriptInterface
    fun onLogin(result: String) {
        val str = String(p_2.u(result.toByteArray()))
        activity.showJsonOnUiThread(JSONObject(str).apply {
            // If no request can be built, the decoded result is shown without a data field.
            BillingCenter.getInstance().buildRequestReq("")?.also { json ->
                put("data", json.opt("data"))
            }
        }, true)
    }
}
