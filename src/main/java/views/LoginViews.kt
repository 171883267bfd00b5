package views

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import cc.lansadex.client.pro.R

/**
 * Binding of view_login, the social sign-in screen's content: close, the Facebook, Google and e-mail rows, and
 * the Facebook login button (a com.facebook LoginButton) that the Facebook row clicks.
 */
class LoginViews(private val root: View) : ViewBinding {
    val close: View = root.findViewById(R.id.close)
    val loginFacebook: View = root.findViewById(R.id.login_facebook)
    val loginGoogle: View = root.findViewById(R.id.login_google)
    val loginEmail: View = root.findViewById(R.id.login_email)
    val loginButton: View = root.findViewById(R.id.login_button)

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater) = LoginViews(inflater.inflate(R.layout.view_login, null, false))
    }
}

/** The social sign-in screen's binding: its content is the LoginViews. */
class SignInViews(val content: ViewBinding) : ViewBinding {
    override fun getRoot(): View = content.root
}
