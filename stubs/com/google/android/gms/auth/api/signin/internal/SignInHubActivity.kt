// Stand-in for the Google Sign-In screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity, which
// play-services-auth declares in the app's manifest). There is no Google account service here: the screen closes at
// once and answers as a sign-in the user cancelled (RESULT_CANCELED with a result intent, which
// GoogleSignIn.getSignedInAccountFromIntent reads as a cancelled ApiException).
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent())
        finish()
    }
}
