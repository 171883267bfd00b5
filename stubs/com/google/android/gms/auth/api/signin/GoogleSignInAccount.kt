// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In is not available in this
// build).
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val idToken: String?)
