/*
 * Logs in with Facebook and passes the result on to Firebase Auth. onFacebookLogin stores the
 * caller's activity and callback in this singleton, registers the object as the button's Facebook
 * callback, and clicks the button in code. The Facebook SDK then reports through onSuccess,
 * onError or onCancel. onSuccess exchanges the access token for a Firebase credential and signs
 * in, and the Firebase result goes to the stored callback. release clears the stored state, after
 * which results are dropped because every report goes through null-safe calls.
 */
package cc.cool.core.login

import android.annotation.SuppressLint
import android.app.Activity
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.LoginChannel
import cc.cool.core.utils.exceptionToFireBaseLogString
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

@SuppressLint("StaticFieldLeak")
object FacebookLogin : FacebookCallback<LoginResult> {

    private const val TAG = "FacebookLogin"

    /**
     * Held in a static singleton, hence the suppressed lint warning; release sets it back to null.
     */
    private var activity: Activity?= null

    private var onLoginCallBack: OnLoginCallBack ?= null

    private val CHANNEL = LoginChannel.Facebook

    /**
     * Created once and shared by every login attempt, since each call registers this same manager.
     */
    val callbackManager = CallbackManager.Factory.create()

    private fun firebaseAuthWithFacebook(token: AccessToken, activity: Activity) {
        LoadingDialog.show(activity)
        try {
            val credential = FacebookAuthProvider.getCredential(token.token)
            Firebase.auth.signInWithCredential(credential)
                .addOnCompleteListener(activity) {
                    onFirebaseTaskComplete(it)
                }
        }catch (e: Exception){
            // A failure to build the credential or start sign-in is reported as SdkError, like a
            // failed task.
            LoadingDialog.dismiss()
            onLoginCallBack?.onException(e.message?.let { exceptionToFireBaseLogString(it) },
                CHANNEL, SignInAction.SdkError)
        }
    }

    private fun onFirebaseTaskComplete(task: Task<AuthResult>) {
        LoadingDialog.dismiss()
        if(task.isSuccessful){
            onLoginCallBack
                ?.onSigned(CHANNEL,SignInAction.SdkSuccess, Firebase.auth)
        }else{
            onLoginCallBack
                ?.onException(task.exception?.message?.let { exceptionToFireBaseLogString(it) },
                    CHANNEL, SignInAction.SdkError)
        }

    }

    /**
     * Cancelling only closes the dialog; the callback is not told.
     */
    override fun onCancel() {
        LoadingDialog.dismiss()
    }

    override fun onError(error: FacebookException) {
        LoadingDialog.dismiss()
        onLoginCallBack?.onException(error.message?.let { exceptionToFireBaseLogString(it) },
            CHANNEL, SignInAction.SdkError)
    }

    override fun onSuccess(result: LoginResult) {
        // The dialog closes here, and firebaseAuthWithFacebook shows it again for the Firebase
        // step.
        LoadingDialog.dismiss()
        // If release has already run, the Firebase step is skipped and no callback fires.
        activity?.let {
            firebaseAuthWithFacebook(result.accessToken,it)
        }
    }

    fun onFacebookLogin(
        activity: Activity,
        loginButton: LoginButton,
        callBack: OnLoginCallBack
    ) {
        onLoginCallBack = callBack
        this.activity = activity
        loginButton.setReadPermissions("email", "public_profile")
        loginButton.registerCallback(callbackManager, this@FacebookLogin)
        // The click starts the Facebook login flow that the registered callback then receives.
        loginButton.performClick()
    }

    fun release() {
        this.activity = null
        onLoginCallBack = null
    }

}
