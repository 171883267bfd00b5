// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In is not available in this
// build).
package com.google.android.gms.auth.api.signin

import android.content.Intent

class GoogleSignInClient internal constructor(val options: GoogleSignInOptions) {
    /** An intent no sign-in screen of this build answers; the result read from it is always a cancelled sign-in. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
}
