// Stand-in for com.google.firebase.auth.FacebookAuthProvider (Firebase Authentication is not available in this build).
package com.google.firebase.auth

object FacebookAuthProvider {
    /** A credential holding the Facebook access token. */
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = FacebookAuthCredential(accessToken)

    class FacebookAuthCredential(val accessToken: String) : AuthCredential("facebook.com")
}
