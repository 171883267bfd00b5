/*
 * Handles the sign-in screen's buttons by a type code: close, Facebook, Google, or email for any
 * other code. Each provider branch stores the chosen channel in LocalConfig before starting its
 * flow, and the email branch reads that channel back into its login page address.
 */
package app.signin

import android.os.Build
import android.view.View

import cc.cool.core.data.LocalConfig
import cc.cool.core.data.LoginChannel
import cc.cool.core.showCustomDialog
import cc.cool.core.utils.DeviceInfo
import cc.lansadex.client.pro.ui.sign.EmailSignInActivity
import cc.lansadex.client.pro.ui.sign.SignInActivity

import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

import views.LoginViews

internal class SignInClickListener(
    private val activity: SignInActivity,
    private val type: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> activity.finish()
            1 -> {
                activity.showCustomDialog(cancelable = true)
                // The also block ignores prefsLazy and only wraps the channel update.
                LocalConfig.prefsLazy.also {
                    LocalConfig.setLoginChannel(LoginChannel.Facebook)
                }
                // Logging out any current Facebook session first makes the performClick start a
                // fresh login. The casts throw if the binding content is not LoginViews or its
                // button is not a LoginButton.
                LoginManager.getInstance().logOut()
                ((activity.binding.content as LoginViews).loginButton as LoginButton).performClick()
            }
            2 -> {
                // As with Facebook, a cancelable progress dialog is shown while the external
                // sign-in runs.
                activity.showCustomDialog(cancelable = true)
                LocalConfig.prefsLazy.also {
                    LocalConfig.setLoginChannel(LoginChannel.Google)
                }
                activity.googleLauncher.launch(activity.googleSignInClient.signInIntent)
            }
            else -> {
                LocalConfig.prefsLazy.also {
                    LocalConfig.setLoginChannel(LoginChannel.Email)
                }
                EmailSignInActivity.Companion.let {
                    // The page address carries the device id, brand, product, app version and the
                    // Email channel just stored.
                    it.start(
                        activity, "https://www.appservice.example/client/login?device_id=" +
                                "${LocalConfig.getDeviceId()}&brand=${Build.BRAND}&marketing=${Build.PRODUCT}&platform=android&" +
                                "version=${DeviceInfo.versionName.value}&source=${LocalConfig.getLoginChannel()}"
                    )
                }
                // The sign-in screen is closed so the email page takes its place.
                activity.finish()
            }
        }
    }
}
