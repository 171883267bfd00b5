// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication is not available in this build).
package com.google.firebase.auth

open class AuthCredential(val provider: String)
