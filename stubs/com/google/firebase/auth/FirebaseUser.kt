// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication is not available in this build).
package com.google.firebase.auth

class FirebaseUser(val uid: String, val email: String?, val displayName: String?)
