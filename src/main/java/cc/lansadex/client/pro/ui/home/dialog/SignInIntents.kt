package cc.lansadex.client.pro.ui.home.dialog

import android.app.Activity
import android.content.Intent
import cc.lansadex.client.pro.ui.sign.SignInActivity

/**
 * Builds the intent that opens the sign-in screen (Facebook, Google, e-mail web login); its result returns to the
 * caller's launcher.
 */
object SignInIntents {
    fun create(activity: Activity): Intent = Intent(activity, SignInActivity::class.java)
}
