package cc.lansadex.client.pro.ui.home.dialog

import android.app.Activity
import android.content.Intent
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode

/**
 * Builds the intent that opens the e-mail sign-in screen (sign in, or from there sign up / reset the password); its result returns to the caller's launcher.
 */
object SignInIntents {
    fun create(activity: Activity): Intent = Intent(activity, SignInActivity::class.java).putExtra("model", SignMode.SignIn.toString())
}
