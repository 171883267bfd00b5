// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Authentication is not available in this build).
package com.google.firebase.auth

object GoogleAuthProvider {
    /** A credential holding the Google tokens. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        GoogleAuthCredential(idToken, accessToken)

    class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential("google.com")
}
