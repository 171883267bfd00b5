/*
 * Holds the e-mail sign-in form and the Google and Apple buttons, and receives every outcome
 * through OnLoginCallBack. Each button first records its LoginChannel in LocalConfig, then hands
 * off to EmailLogin, GoogleLogin or AppleLogin. Google and Apple report to onSigned, which sends
 * the Firebase user through the social screen's signInToServer and passes the reply on to
 * onEmailResponse. The e-mail path reports to onEmailResponse and onCheckFailed, so both paths
 * share one result handler, and a successful result calls the host activity's onSignIn.
 */
package cc.lansadex.client.pro.ui.sign.email.fragments

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.LoginChannel
import cc.cool.core.data.User
import cc.cool.core.login.AppleLogin
import cc.cool.core.login.EmailLogin
import cc.cool.core.login.GoogleLogin
import cc.cool.core.login.EmptyEmail
import cc.cool.core.login.OnLoginCallBack
import cc.cool.core.login.SignInAction
import cc.cool.core.login.WeakPass
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.LayoutLoginBinding
import cc.lansadex.client.pro.ui.sign.SignInActivity as SocialSignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import cc.lansadex.client.pro.ui.sign.email.dialog.DeleteDevicesDialog
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject

/**
 * E-mail and password sign-in through EmailLogin ("email-login"); links to sign-up and password reset.
 */
class SignInFragment : Fragment(), OnLoginCallBack {

    private lateinit var binding: LayoutLoginBinding

    /** The Google sign-in screen's answer goes to GoogleLogin, which reports to this fragment. */
    private val googleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { GoogleLogin.handleGoogleSignInResult(requireActivity(), it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLoginBinding.inflate(inflater, container, false)
        binding.close.setOnClickListener { requireActivity().finish() }
        binding.create.setOnClickListener { host().startToCreateOrUpdateAccount(SignMode.SignUp) }
        binding.forget.setOnClickListener { host().startToCreateOrUpdateAccount(SignMode.ResetPass) }
        binding.eye.setOnClickListener { togglePassword() }
        binding.signIn.setOnClickListener { signIn() }
        binding.loginGoogle.setOnClickListener {
            LocalConfig.setLoginChannel(LoginChannel.Google)
            GoogleLogin.onGoogleLogin(requireActivity(), googleLauncher)
        }
        binding.loginApple.setOnClickListener {
            LocalConfig.setLoginChannel(LoginChannel.Apple)
            AppleLogin.onAppleLogin(requireActivity(), this)
        }
        return binding.root
    }

    /**
     * The cast throws when the fragment sits in any activity other than the e-mail SignInActivity.
     */
    private fun host() = requireActivity() as SignInActivity

    private fun togglePassword() {
        val shown = binding.password.transformationMethod is HideReturnsTransformationMethod
        binding.password.transformationMethod =
            if (shown) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
    }

    private fun signIn() {
        // The e-mail channel is recorded on every attempt, including the retry after devices are
        // removed.
        LocalConfig.setLoginChannel(LoginChannel.Email)
        EmailLogin.onEmailLogin(
            requireActivity(),
            binding.email.text.toString().trim(),
            binding.password.text.toString(),
            binding.signIn,
            this
        )
    }

    /** A Google or Apple sign-in that completed: the business server signs the user in, as on the social screen. */
    override fun onSigned(channel: LoginChannel, action: SignInAction, auth: FirebaseAuth) {
        // With no current Firebase user the call ends silently, with no dialog or toast.
        val user = auth.currentUser ?: return
        LoadingDialog.show(requireActivity())
        SocialSignInActivity.signInToServer(requireActivity(), user) { answer ->
            LoadingDialog.dismiss()
            // The reply passes through onEmailResponse with notExpired false, so Google and Apple
            // users share the e-mail result codes; a null reply (no host answered) shows the
            // request-fail toast only while the fragment is added.
            if (answer != null) onEmailResponse(answer, false) else if (isAdded) toast(R.string.signin_error_request_fail)
        }
    }

    /** A Google or Apple sign-in that did not complete (cancelled, or refused by the service). */
    override fun onException(exception: String?, channel: LoginChannel, action: SignInAction) {
        if (isAdded) toast(R.string.login_failed)
    }

    override fun onCheckFailed(state: Int) {
        if (!isAdded) return
        // EmptyEmail and WeakPass get their own messages; any other state shows the generic
        // request failure.
        val text = when (state) {
            EmptyEmail -> R.string.enter_correct_information
            WeakPass -> R.string.signin_error_passWeak
            else -> R.string.signin_error_request_fail
        }
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * The server's answer: 1 signs the user in, 1010 no such user, 1011 wrong password, 1009 the account holds
     * its limit of devices (the device dialog offers to remove some, then signs in again).
     */
    override fun onEmailResponse(decodeRes: JSONObject, notExpired: Boolean) {
        if (!isAdded) return
        // A reply without "res" becomes an empty object, whose missing "result" falls to the
        // request-fail toast.
        val res = decodeRes.optJSONObject("res") ?: JSONObject()
        when (res.opt("result")) {
            1 -> {
                // The same fields as after e-mail sign-up are read; missing ones default to empty
                // strings and 0 points.
                User.doLogin(res.optString("uid"), res.optString("email"), res.optString("user_id"), res.optInt("points"))
                res.optJSONObject("vip_info")?.let { BillingCenter.getInstance().updateVipInfo(it) }
                host().onSignIn()
            }

            // These codes differ from the sign-up form's, where 1001 and 1002 mean missing and
            // existing user.
            1010 -> toast(R.string.signin_error_userNotExist)
            1011 -> toast(R.string.signin_error_password)
            // The retry calls signIn again with whatever the fields hold now, and only when the
            // dialog reports a deletion and the fragment is still added.
            1009 -> DeleteDevicesDialog.show(requireActivity(), notExpired, decodeRes) { deleted ->
                if (deleted && isAdded) signIn()
            }

            else -> toast(R.string.signin_error_request_fail)
        }
    }

    private fun toast(text: Int) {
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
    }
}
