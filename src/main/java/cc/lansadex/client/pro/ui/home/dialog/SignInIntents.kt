package cc.lansadex.client.pro.ui.home.dialog

import android.app.Activity
import android.content.Intent
import cc.lansadex.client.pro.ui.sign.EmailSignInActivity

/**
 * Builds the intent that opens the sign-in screen; its result returns to the caller's launcher.
 */
object SignInIntents {
    fun create(activity: Activity): Intent = Intent(activity, EmailSignInActivity::class.java)
}
