// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication is not available in this build).
// There is no sign-in server: signing in fails, and no user is ever signed in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseAuth private constructor() {
    /** Fails: this build has no authentication server. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        TaskCompletionSource<AuthResult>().also {
            it.setException(IllegalStateException("no authentication server in this build"))
        }.task

    /** Fails like signInWithCredential: there is no provider sign-in page or server in this build. */
    fun startActivityForSignInWithProvider(activity: android.app.Activity, provider: OAuthProvider): Task<AuthResult> =
        TaskCompletionSource<AuthResult>().also {
            it.setException(IllegalStateException("no sign-in with ${provider.providerId} in this build"))
        }.task

    /** No user is ever signed in here, so there is nothing to sign out. */
    fun signOut() {
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
