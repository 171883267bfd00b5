/*
 * Builds one form for two flows chosen by the SignMode argument. The send-code button posts the
 * e-mail to the mode's code endpoint. The submit button checks the fields and posts e-mail,
 * password and code to the mode's final endpoint. Both calls go through request, which runs
 * BusinessCenter.singleAsync on an IO coroutine and hands the decoded "res" object back on the UI
 * thread, where a when on its "result" picks a toast or the host's next step. The host must be the
 * e-mail SignInActivity, because several clicks cast requireActivity() to it.
 */
package cc.lansadex.client.pro.ui.sign.email.fragments

import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.LoginChannel
import cc.cool.core.data.User
import cc.cool.core.utils.Utils
import cc.cool.core.utils.isJSON
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.FragmentCreateOrUpdateBinding
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Sign-up (SignMode.SignUp: "email-send-code", then "email-register", which signs the new account in) and password
 * reset (SignMode.ResetPass: "email-reset-password-send-code", then "email-reset-password", back to sign-in).
 */
class CreateOrUpdateAccountFragment : Fragment() {

    private lateinit var binding: FragmentCreateOrUpdateBinding
    private lateinit var mode: SignMode

    companion object {
        fun newInstance(mode: SignMode) = CreateOrUpdateAccountFragment().apply {
            // The mode is stored under the key "model" as its string form and read back through
            // SignMode.valueOf in onCreateView.
            arguments = Bundle().apply { putString("model", mode.toString()) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateOrUpdateBinding.inflate(inflater, container, false)
        // A missing argument falls back to SignUp's name, and a name valueOf cannot parse throws,
        // which the catch also turns into SignUp, so mode is always set.
        mode = try {
            SignMode.valueOf(arguments?.getString("model") ?: SignMode.SignUp.toString())
        } catch (e: Exception) {
            SignMode.SignUp
        }
        val signUp = mode == SignMode.SignUp
        binding.title.setText(if (signUp) R.string.create_account else R.string.reset_password)
        binding.signUp.setText(if (signUp) R.string.sign_up else R.string.reset_password)

        // Each listener runs after binding and mode are assigned above, so the lateinit fields are
        // ready when a click arrives.
        binding.btnSend.setOnClickListener { sendCode(it) }
        binding.signUp.setOnClickListener { submit(it) }
        binding.cancel.setOnClickListener { requireActivity().finish() }
        binding.signIn.setOnClickListener { (requireActivity() as SignInActivity).startToSignInAccount() }
        binding.eye.setOnClickListener { toggle(binding.password) }
        binding.eye1.setOnClickListener { toggle(binding.password1) }
        return binding.root
    }

    private fun toggle(edit: EditText) {
        // Any method other than HideReturnsTransformationMethod counts as hidden, so the first tap
        // on a field with no transformation set reveals it.
        val shown = edit.transformationMethod is HideReturnsTransformationMethod
        edit.transformationMethod =
            if (shown) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
    }

    private fun email() = binding.email.text.toString().trim()

    private fun sendCode(view: View) {
        val email = email()
        // Only the presence of "@" is checked: "a@" passes, "user.example" gets the toast and
        // nothing is sent.
        if (!email.contains("@")) {
            toast(R.string.enter_correct_information)
            return
        }
        val api = if (mode == SignMode.SignUp) SignInActivity.emailSendCode else SignInActivity.resetPasswordSendCode
        request(view, api, JSONObject().put("email", email)) { res ->
            when (res.opt("result")) {
                1 -> toast(R.string.signin_code_sent)
                1001 -> toast(R.string.signin_error_userNotExist)
                1002 -> toast(R.string.signin_error_userExist)
                else -> toast(R.string.signin_error_request_fail)
            }
        }
    }

    private fun submit(view: View) {
        val email = email()
        // The password is not trimmed, unlike e-mail and code, so leading or trailing spaces count
        // toward its length and the match.
        val password = binding.password.text.toString()
        val code = binding.etVerifyCode.text.toString().trim()
        // The checks run in order and stop at the first failure: a missing code is reported before
        // a short password, and "abc12" (5 characters) stops at the length check before the two
        // fields are compared.
        if (!email.contains("@") || code.isEmpty()) {
            toast(R.string.enter_correct_information)
            return
        }
        if (password.length < 6) {
            toast(R.string.signin_error_passWeak)
            return
        }
        if (password != binding.password1.text.toString()) {
            toast(R.string.signin_error_passNotSame)
            return
        }
        val req = JSONObject().put("email", email).put("password", password).put("code", code)
        // Only sign-up sends the device details; a password reset posts just e-mail, password and
        // code.
        if (mode == SignMode.SignUp) {
            req.put("device_id", LocalConfig.getDeviceId())
            req.put("brand", Build.BRAND)
            req.put("mobile", Build.PRODUCT)
            req.put("platform", "Android")
        }
        val api = if (mode == SignMode.SignUp) SignInActivity.emailRegister else SignInActivity.emailResetPassword
        request(view, api, req) { res ->
            when (res.opt("result")) {
                1 -> if (mode == SignMode.SignUp) {
                    LocalConfig.setLoginChannel(LoginChannel.Email)
                    // The login channel is stored before User.doLogin, and the VIP info is applied
                    // only when the answer carries a "vip_info" object.
                    User.doLogin(res.optString("uid"), res.optString("email"), res.optString("user_id"), res.optInt("points"))
                    res.optJSONObject("vip_info")?.let { BillingCenter.getInstance().updateVipInfo(it) }
                    (requireActivity() as SignInActivity).onSignIn()
                } else {
                    toast(R.string.signin_pass_changed)
                    (requireActivity() as SignInActivity).startToSignInAccount()
                }

                1001 -> toast(R.string.signin_error_userNotExist)
                1002 -> toast(R.string.signin_error_userExist)
                1003 -> toast(R.string.signin_error_verifyCodeError)
                else -> toast(R.string.signin_error_request_fail)
            }
        }
    }

    /** Posts req to api off the main thread; onRes gets the answer's "res" on the UI thread while the fragment is added. */
    private fun request(view: View, api: String, req: JSONObject, onRes: (JSONObject) -> Unit) {
        // The view is handed to SignInActivity.disable before the request starts and to enable
        // once the answer reaches the UI thread.
        SignInActivity.disable(requireActivity(), view)
        CoroutineScope(Dispatchers.IO).launch {
            val result = BusinessCenter.singleAsync(api, req)
            try {
                // isAdded is checked here on the IO thread and again inside the posted block,
                // since the fragment can be removed between the two.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        // enable runs before the second isAdded check, so the view is handed back
                        // even when the answer is then dropped.
                        SignInActivity.enable(view)
                        if (!isAdded) return@runOnUiThread
                        // The raw answer goes through Utils.decode and must yield JSON text; a
                        // null answer or a non-JSON text only shows the request-fail toast.
                        val text = result?.let { Utils.decode(it) }
                        if (text == null || !text.isJSON()) {
                            toast(R.string.signin_error_request_fail)
                            return@runOnUiThread
                        }
                        // An answer without a "res" object becomes an empty object, whose missing
                        // "result" lands in the caller's request-fail branch.
                        onRes(JSONObject(text).optJSONObject("res") ?: JSONObject())
                    }
                }
            } catch (e: Exception) {
                // The fragment may have been detached meanwhile; the result is dropped.
            }
        }
    }

    private fun toast(text: Int) {
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()
    }
}
