/*
 * Signs a user into Firebase through Google Sign-In in two steps. onGoogleLogin launches the
 * Google sign-in intent through the caller's launcher, and the caller must pass the result Intent
 * to handleGoogleSignInResult. That method shows the loading dialog, turns the account's ID token
 * into a Firebase credential and signs in. Results reach OnLoginCallBack with the Google channel,
 * tagged SdkSuccess or SdkError.
 */
package cc.cool.core.login

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.LoginChannel
import cc.cool.core.utils.exceptionToFireBaseLogString
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

object GoogleLogin {
    private const val TAG = "GoogleLogin"
    private val CHANNEL: LoginChannel = LoginChannel.Google
    /**
     * Built once in init and reused by every client; it requests an ID token and the email.
     */
    private val gso: GoogleSignInOptions

    init {
        gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
    }

    fun onGoogleLogin(activity: Activity, googleSignInLauncher: ActivityResultLauncher<Intent>) {
        val client = GoogleSignIn.getClient(activity, gso)
        googleSignInLauncher.launch(client.signInIntent)
    }

    /**
     * On success it hands over Firebase.auth itself so the caller can read the signed-in user. On
     * failure it passes the formatted exception message, or null when the task has none.
     */
    private fun onSignInComplete(back: OnLoginCallBack, task: Task<*>) {
        LoadingDialog.dismiss()
        if (task.isSuccessful) {
            back.onSigned(CHANNEL, SignInAction.SdkSuccess, Firebase.auth)
        } else {
            back.onException(
                task.exception?.message?.exceptionToFireBaseLogString(),
                CHANNEL,
                SignInAction.SdkError
            )
        }
    }

    fun handleGoogleSignInResult(activity: Activity, data: Intent, callBack: OnLoginCallBack) {
        LoadingDialog.show(activity)
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled, which
            // sends control to the catch block.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
                ApiException::class.java
            )
            // The null second argument is the access token; only the ID token is used.
            val credential = GoogleAuthProvider.getCredential(account!!.idToken!!, null)
            // Passing the activity ties the listener to its lifecycle.
            Firebase.auth.signInWithCredential(credential)
                .addOnCompleteListener(activity) { task -> onSignInComplete(callBack, task) }
        } catch (e: ApiException) {
            // No Firebase task runs on this path, so the dialog shown above is closed here.
            LoadingDialog.dismiss()
            callBack.onException(
                e.message?.exceptionToFireBaseLogString(),
                CHANNEL,
                SignInAction.SdkError
            )
        }
    }
}
