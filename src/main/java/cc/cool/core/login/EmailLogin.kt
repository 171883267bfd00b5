/*
 * Logs in with email and password against the app's backend. Input is checked first, then a JSON
 * request with device, version and order data is built. The button is disabled under a loading
 * dialog, and the request runs on an IO coroutine through BusinessCenter.singleAsync. Back on the
 * UI thread the button is re-enabled and the callback gets a check code or the parsed response
 * with a VIP flag. Check codes: 0 for an empty email, 1 for a password shorter than six
 * characters, 2 for a missing or non-JSON response.
 */
package cc.cool.core.login

import android.app.Activity
import android.os.Build
import android.view.View
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.utils.Key
import cc.cool.core.utils.Utils
import cc.cool.core.utils.isJSON
import cc.lansadex.core.Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object EmailLogin {

    private const val EMAIL_LOGIN = "email-login"

    private const val TAG = "EmailLogin"

    private fun disableView(activity: Activity, view: View){
        LoadingDialog.show(activity, null,null,true)
        view.isEnabled = false
    }

    private fun enableView(view: View){
        LoadingDialog.dismiss()
        view.isEnabled = true
    }

    fun onEmailLogin(
        activity: Activity,
        email: String,
        password: String,
        loginButton: View,
        callBack: OnLoginCallBack
    ){
        if(email.isEmpty()){
            callBack.onCheckFailed(0)
            return
        }
        // A five-character password such as "12345" gives code 1.
        if(password.length < 6){
            callBack.onCheckFailed(1)
            return
        }

        val req = JSONObject().apply {
            put("email",email)
            put("password",password)
            put("device_id", LocalConfig.deviceId)
            put("brand", Build.BRAND)
            put("platform","Android")
            put("source","email")
            put("version", Key.versionName)
            put("mobile", Build.PRODUCT)
            // An empty object is sent when no order request can be built.
            put("order_reqs",BillingCenter.getInstance().buildRequestReq("") ?: JSONObject())
        }

        disableView(activity, loginButton)

        // Each call starts a new scope that is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val bs = BusinessCenter.singleAsync(EMAIL_LOGIN,req)
            // The try only covers posting the block; code inside the block runs later on the UI
            // thread, outside this catch.
            try {
                activity.runOnUiThread{
                    // Runs before any check, so the button comes back and the dialog closes on
                    // every outcome.
                    enableView(loginButton)
                    if(bs == null){
                        callBack.onCheckFailed(2)
                        return@runOnUiThread
                    }

                    val json = Utils.decode(bs)
                    if(!json.isJSON()){
                        callBack.onCheckFailed(2)
                        return@runOnUiThread
                    }

                    val jsonObject = JSONObject(json)
                    val vipInfo = jsonObject.optJSONObject("res")
                        ?.optJSONObject("vip_info") ?: JSONObject()
                    // expire_time is multiplied by 1000 to match Core.currentTime(); expire_time
                    // 1700000000 becomes 1700000000000. A missing res or vip_info gives 0, so
                    // isVip is false.
                    val expire = vipInfo
                        .optLong("expire_time",0) * 1000
                    // the current time must also be past a fixed reference timestamp
                    val isVip =
                        (expire > Core.currentTime()) && ((Core.currentTime() / 1663180696348) >0)
                    callBack.onEmailResponse(jsonObject,isVip)
                }
            } catch (e: Exception) {
            }
        }
    }

}
