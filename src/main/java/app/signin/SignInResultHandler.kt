/*
 * Finishes Google sign-in in two stages. As an activity-result callback, it reads the Google
 * account from the returned intent and exchanges its ID token for a Firebase credential. A second
 * instance with type 2 then listens for that Firebase sign-in and calls onSignInSuccess on
 * success. The progress dialog is reshown while Firebase runs.
 */
package app.signin

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import cc.lansadex.client.pro.ui.sign.SignInActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import cc.cool.core.dismissDialog
import cc.cool.core.showCustomDialog

internal class SignInResultHandler(
    private val activity: SignInActivity,
    private val type: Int
): ActivityResultCallback<ActivityResult>, OnCompleteListener<AuthResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Closing the earlier dialog first means a result without data ends with no dialog left
        // showing.
        dismissDialog()
        result ?: return
        val data = result.data ?: return
        activity.showCustomDialog()
        try {
            // getResult rethrows a failed Google sign-in as ApiException, which the catch below
            // turns into closing the dialog.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
                ApiException::class.java
            )
            activity.auth = Firebase.auth
            activity.auth.signInWithCredential(
                GoogleAuthProvider.getCredential(account.idToken!!, null)
            ).addOnCompleteListener(activity, SignInResultHandler(activity, 2))
        } catch (e: ApiException) {
            dismissDialog()
        }
    }

    override fun onComplete(task: Task<AuthResult>) {
        // Both branches behave alike: they close the dialog and report success only when the task
        // succeeded, so a failure just closes the dialog.
        when(type) {
            1 -> {
                dismissDialog()
                if(task.isSuccessful) activity.onSignInSuccess()
            }

            else -> {
                dismissDialog()
                if(task.isSuccessful) activity.onSignInSuccess()
            }
        }
    }
}
