// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In is not available in this
// build).
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    /** Opens the sign-in screen stand-in, which answers as a cancelled sign-in. */
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java)
}
