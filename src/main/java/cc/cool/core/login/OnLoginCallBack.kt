/*
 * Callback contract for login outcomes: a signed-in FirebaseAuth, an exception message, a failed
 * check as an Int state, or a decoded email response.
 */
package cc.cool.core.login

import cc.cool.core.data.LoginChannel
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject

interface OnLoginCallBack {
    fun onSigned(
        channel: LoginChannel,
        action: SignInAction,
        auth: FirebaseAuth)

    fun onException(
        exception: String?,
        channel: LoginChannel,
        action: SignInAction
    )

    fun onCheckFailed(state: Int)

    fun onEmailResponse(decodeRes: JSONObject, notExpired: Boolean)
}
