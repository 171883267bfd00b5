/*
 * Signs in with Apple through Firebase Auth's OAuth provider flow, asking for email and name
 * scopes. Either outcome of Firebase's sign-in activity dismisses the loading dialog and reports
 * to the caller's OnLoginCallBack under the Apple channel, as SdkSuccess with the auth instance or
 * SdkError with a formatted message.
 */
package cc.cool.core.login

import android.app.Activity
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.LoginChannel
import cc.cool.core.utils.exceptionToFireBaseLogString
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

object AppleLogin {

    private const val TAG = "AppleLogin"

    private val CHANNEL = LoginChannel.Apple

    /**
     * A failure with no message is reported with a null text.
     */
    private fun dispatchFailure(callBack: OnLoginCallBack, e: Exception) {
        LoadingDialog.dismiss()
        callBack.onException(
            e.message?.let { exceptionToFireBaseLogString(it) },
            CHANNEL,
            SignInAction.SdkError
        )
    }

    fun onAppleLogin(activity: Activity, callBack: OnLoginCallBack) {
        val auth = Firebase.auth
        val provider = OAuthProvider.newBuilder("apple.com")
        provider.setScopes(listOf("email", "name"))
        // Firebase opens its own sign-in activity; the result arrives only through the listeners
        // attached to the returned Task.
        auth.startActivityForSignInWithProvider(activity, provider.build())
            .addOnSuccessListener {
                LoadingDialog.dismiss()
                callBack.onSigned(CHANNEL, SignInAction.SdkSuccess, Firebase.auth)
            }.addOnFailureListener {
                dispatchFailure(callBack,it)
            }
    }

}
