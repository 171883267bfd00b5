package cc.lansadex.client.pro.ui.sign

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.signin.SignInClickListener
import app.signin.SignInResultHandler
import cc.cool.core.data.User
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.dismissDialog
import cc.cool.core.showCustomDialog
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.showJsonOnUiThread
import org.json.JSONObject
import views.LoginViews
import views.SignInViews

/**
 * The social sign-in screen: Facebook and Google sign in through Firebase, then the business server's client-login
 * signs the user in; the e-mail row opens the e-mail web login (EmailSignInActivity). The rows' clicks are
 * SignInClickListener's (0 close, 1 Facebook, 2 Google, 3 e-mail), the results SignInResultHandler's.
 */
class SignInActivity : BaseActivity(), FacebookCallback<LoginResult> {

    lateinit var binding: SignInViews
    lateinit var auth: FirebaseAuth
    lateinit var googleSignInClient: GoogleSignInClient
    private val callbackManager = CallbackManager.Factory.create()

    val googleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInResultHandler(this, 0))

    override fun initViews() {
        val content = LoginViews.inflate(layoutInflater)
        binding = SignInViews(content)
        setContentView(binding.root)
        googleSignInClient = GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        )
        (content.loginButton as LoginButton).apply {
            setReadPermissions("email", "public_profile")
            registerCallback(callbackManager, this@SignInActivity)
        }
        content.close.setOnClickListener(SignInClickListener(this, 0))
        content.loginFacebook.setOnClickListener(SignInClickListener(this, 1))
        content.loginGoogle.setOnClickListener(SignInClickListener(this, 2))
        content.loginEmail.setOnClickListener(SignInClickListener(this, 3))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** The Facebook token becomes a Firebase credential; its completion reaches a type-1 SignInResultHandler. */
    override fun onSuccess(result: LoginResult) {
        auth = Firebase.auth
        auth.signInWithCredential(FacebookAuthProvider.getCredential(result.accessToken.token))
            .addOnCompleteListener(this, SignInResultHandler(this, 1))
    }

    override fun onCancel() {
        dismissDialog()
    }

    override fun onError(error: FacebookException) {
        dismissDialog()
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show()
    }

    /** Firebase signed the user in: the business server signs them in too, and the screen closes (LoginResultTask). */
    fun onSignInSuccess() {
        val user = auth.currentUser ?: return
        showCustomDialog()
        signInToServer(this, user) { answer ->
            dismissDialog()
            val res = answer?.optJSONObject("res")
            if (res != null) showJsonOnUiThread(res, true)
            else Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    companion object {
        /**
         * Sends a user that Firebase signed in to the business server's client-login (User.result) off the main
         * thread; answer gets the reply on the main thread, null when no host answered.
         */
        fun signInToServer(activity: Activity, user: FirebaseUser, answer: (JSONObject?) -> Unit) {
            val data = User.encodeUserInfo(user.uid, user.email, user.displayName, null)
            CoroutineScope(Dispatchers.IO).launch {
                val reply = User.result(data)
                activity.runOnUiThread { answer(reply) }
            }
        }
    }
}
