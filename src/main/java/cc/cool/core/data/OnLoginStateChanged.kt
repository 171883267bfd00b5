/*
 * Callbacks for logout and for login, which carries a boolean flag.
 */
package cc.cool.core.data

interface OnLoginStateChanged {
    fun onLogout()
    fun onLogin(toastAble: Boolean)
}
