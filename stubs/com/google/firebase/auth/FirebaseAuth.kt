// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication is not available in this build).
// There is no sign-in server: signing in fails, and no user is signed in, unless test code put in the account a
// sign-in gives (AuthServer, package-private).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseAuth private constructor() {
    /** The signed-in user, null while none is. */
    var currentUser: FirebaseUser? = null
        private set

    /** Fails (no authentication server in this build), unless a test put in the account it gives. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn(credential.provider)

    /** Fails like signInWithCredential: there is no provider sign-in page or server in this build. */
    fun startActivityForSignInWithProvider(activity: android.app.Activity, provider: OAuthProvider): Task<AuthResult> =
        signIn(provider.providerId)

    private fun signIn(provider: String): Task<AuthResult> = TaskCompletionSource<AuthResult>().also {
        val user = AuthServer.user
        if (user == null) {
            it.setException(IllegalStateException("no sign-in with $provider in this build"))
        } else {
            currentUser = user
            it.setResult(object : AuthResult {})
        }
    }.task

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
