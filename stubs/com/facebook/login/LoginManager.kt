// Stand-in for com.facebook.login.LoginManager (the Facebook SDK is not available in this build).
package com.facebook.login

class LoginManager private constructor() {
    /** Facebook login cannot happen in this build, so there is never a session to end. */
    fun logOut() {
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
