/*
 * A password-change screen: it checks the three typed passwords locally, sends the user id with
 * the old and new password to the "email-change-password" business call off the main thread, and
 * shows a toast for the outcome. onCreateView inflates the binding, applies the VIP styling and
 * wires the buttons. OK runs changePass, which disables the clicked view until handleResponse
 * re-enables it on the UI thread. The host must be a SignInActivity, because the reset path casts
 * to it.
 */
package cc.lansadex.client.pro.ui.sign.email.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.User
import cc.cool.core.utils.Utils
import cc.cool.core.utils.isJSON
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.FragmentChangePassBinding
import cc.lansadex.client.pro.ui.sign.email.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.SignMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ChangePassFragment : Fragment() {

    private lateinit var binding: FragmentChangePassBinding

    private fun onResetClick(view: View) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = requireActivity() as SignInActivity
        activity.startToCreateOrUpdateAccount(SignMode.ResetPass)
    }

    private fun onOkClick(view: View) {
        changePass(view)
    }

    private fun onCancelClick(view: View) {
        requireActivity().finish()
    }

    private fun changePass(view: View) {
        val old = binding.oldPass.text.toString()
        val newPass = binding.newPass.text.toString()
        val confirmPass = binding.confirmPass.text.toString()
        // Each field needs at least 6 characters, and this is checked before equality. So old
        // "12345" with matching new passwords, or a short mismatched pair, both get the
        // weak-password message.
        if (old.length < 6 || newPass.length < 6 || confirmPass.length < 6) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.signin_error_passWeak),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (newPass != confirmPass) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.signin_error_passNotSame),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val postData = JSONObject()
        postData.put("uid", User.getUid())
        postData.put("old_password", old)
        postData.put("new_password", newPass)

        // The view is re-enabled only inside handleResponse, so if the fragment is no longer added
        // when the reply arrives, it stays disabled here.
        SignInActivity.disable(requireActivity(), view)
        CoroutineScope(Dispatchers.IO).launch {
            val result = BusinessCenter.singleAsync("email-change-password", postData)
            try {
                // isAdded is checked on the IO thread and again inside the posted block, because
                // the fragment can detach between posting and running.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        if (isAdded) {
                            handleResponse(view, result, this@ChangePassFragment)
                        }
                    }
                }
            } catch (e: Exception) {
                // The fragment may have been detached meanwhile; the result is dropped.
            }
        }
    }

    private fun handleResponse(view: View, result: ByteArray?, fr: ChangePassFragment) {
        SignInActivity.enable(view)
        if (result != null) {
            val text = Utils.decode(result)
            if (text.isJSON()) {
                // A reply without a "res" object becomes an empty object, so opt("result") yields
                // null and the generic failure toast is shown.
                val json = JSONObject(text).optJSONObject("res") ?: JSONObject()
                // The raw value is matched against Int constants, so a numeric 1 matches but a
                // string "1" does not.
                when (json.opt("result")) {
                    1 -> {
                        Toast.makeText(
                            fr.requireActivity(),
                            R.string.signin_pass_changed,
                            Toast.LENGTH_SHORT
                        ).show()
                        fr.requireActivity().finish()
                        return
                    }

                    // 1006 shows the wrong-password message and keeps the screen open for another
                    // try.
                    1006 -> {
                        Toast.makeText(
                            fr.requireActivity(),
                            R.string.signin_error_password,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            }
        }
        // A null result, non-JSON text, or any result code other than 1 or 1006 ends here.
        Toast.makeText(
            fr.requireActivity(),
            R.string.signin_error_request_fail,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangePassBinding.inflate(inflater, container, false)

        // 设置主题
        if (AppStyleController.isVip) {
            // In VIP style, only the cancel and OK backgrounds and the cancel text colour change.
            binding.cancel.background =
                requireContext().getDrawable(R.drawable.bg_dialog_sub_button_vip)
            binding.cancel.setTextColor(Color.parseColor("#E1C088"))
            binding.ok.background = requireContext().getDrawable(R.drawable.bg_dialog_button_vip)
        }

        binding.cancel.setOnClickListener(this::onCancelClick)
        binding.ok.setOnClickListener(this::onOkClick)
        binding.reset.setOnClickListener(this::onResetClick)

        return binding.root
    }

    companion object {
        private const val TAG = "RestPassFragment=====>"
    }
}
