package com.google.firebase.auth

/** Test-only: until [close], a sign-in through the Firebase Auth stand-in succeeds and gives [user]. */
class SignedIn(user: FirebaseUser) : AutoCloseable {
    init {
        AuthServer.user = user
    }

    override fun close() {
        AuthServer.user = null
        FirebaseAuth.getInstance().signOut()
    }
}
