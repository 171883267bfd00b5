/*
 * Hosts the email account flows in a single fragment container. It picks the first fragment from
 * the "model" extra, which launchSignIn writes as a SignMode name. Each startTo method replaces
 * whatever fragment sits in sign_fragment, so fragments can switch flows by calling back into this
 * activity, and onSignIn just closes it. A touch-down anywhere hides the keyboard before normal
 * dispatch. The companion holds string constants and disable/enable helpers that pair a loading
 * dialog with turning a view off and back on.
 */
package cc.lansadex.client.pro.ui.sign.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.utils.Utils
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityEmailSignInBinding
import cc.lansadex.client.pro.ui.sign.email.fragments.ChangePassFragment
import cc.lansadex.client.pro.ui.sign.email.fragments.CreateOrUpdateAccountFragment
import cc.lansadex.client.pro.ui.sign.email.fragments.SignInFragment

class SignInActivity : FragmentActivity() {
    private lateinit var binding: ActivityEmailSignInBinding
    private lateinit var model: SignMode

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) Utils.hideKeyboard(this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to SignIn. An unknown name makes valueOf throw, and that also
        // lands on SignIn. For example, "SignUp" gives SignUp, but "signup" gives SignIn because
        // matching is case-sensitive.
        model = try {
            SignMode.valueOf(intent.getStringExtra("model") ?: SignMode.SignIn.toString())
        } catch (e: Exception) {
            SignMode.SignIn
        }

        binding.close.setOnClickListener { finish() }

        when (model) {
            SignMode.SignIn -> startToSignInAccount()
            // Sign-up and password reset share one fragment, which receives the mode so it can
            // tell the two apart.
            SignMode.SignUp, SignMode.ResetPass -> startToCreateOrUpdateAccount(model)
            SignMode.ChangePass -> startToChangePass()
        }
    }

    fun onSignIn() {
        finish()
    }

    fun startToChangePass() {
        // With commitAllowingStateLoss the swap still runs after the state has been saved, but it
        // may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.sign_fragment, ChangePassFragment())
            .commitAllowingStateLoss()
    }

    fun startToCreateOrUpdateAccount(mode: SignMode) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.sign_fragment,
                CreateOrUpdateAccountFragment.newInstance(mode)
            )
            .commitAllowingStateLoss()
    }

    fun startToSignInAccount() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sign_fragment, SignInFragment())
            .commitAllowingStateLoss()
    }

    companion object {
        const val emailLogin = "email-login"
        const val emailRegister = "email-register"
        const val resetPassword = "email-reset-password"
        const val changePassword = "email-change-password"
        const val lansadexDeleteDevice = "lansadex-delete-device"

        const val emailSendCode = "email-send-code"
        const val emailResetPassword = "email-reset-password"
        const val resetPasswordSendCode = "email-reset-password-send-code"

        /**
         * Calls to disable are meant to be paired with enable. enable dismisses the dialog without
         * taking an activity.
         */
        fun disable(activity: Activity, view: View) {
            LoadingDialog.show(activity, cancelAble = true)

            view.isEnabled = false
        }

        fun enable(view: View) {
            LoadingDialog.dismiss()

            view.isEnabled = true
        }

        fun launchSignIn(context: Activity, signMode: SignMode) {
            val intent = Intent(context, SignInActivity::class.java)
            // An enum's toString is its name, which is the form valueOf in onCreate parses back.
            intent.putExtra("model", signMode.toString())
            context.startActivity(intent)
            // The transition is applied on the calling activity right after it starts this one.
            context.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
        }
    }
}
