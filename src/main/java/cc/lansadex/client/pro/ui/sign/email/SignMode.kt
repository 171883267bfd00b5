/*
 * The four email account flows that SignInActivity can open, passed between screens by name.
 */
package cc.lansadex.client.pro.ui.sign.email

enum class SignMode {
    SignIn,
    SignUp,
    ResetPass,
    ChangePass,
}
