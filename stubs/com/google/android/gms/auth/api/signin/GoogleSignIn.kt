// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In is not available in this build).
// There is no sign-in service here, so every sign-in ends as cancelled (only test code makes one succeed).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object GoogleSignIn {
    /** Status code of a sign-in the user did not finish. */
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    /**
     * The account of a sign-in screen's answer that carries one (its "googleSignInAccount" id token, as the library's
     * screen answers; the stand-in screen never does, only test code builds such an answer); otherwise fails with a
     * cancelled ApiException.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        TaskCompletionSource<GoogleSignInAccount>().also {
            val idToken = data?.getStringExtra("googleSignInAccount")
            if (idToken != null) it.setResult(GoogleSignInAccount(idToken))
            else it.setException(ApiException(SIGN_IN_CANCELLED, "sign-in cancelled: no Google sign-in in this build"))
        }.task
}
