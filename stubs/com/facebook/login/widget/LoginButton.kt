// Stand-in for com.facebook.login.widget.LoginButton (the Facebook SDK is not available in this build). A click
// starts a Facebook login, which can't happen here: each callback registered on the button hears it cancelled.
package com.facebook.login.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class LoginButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private val callbacks = ArrayList<FacebookCallback<LoginResult>>()

    /** The permissions a login asks for. */
    var permissions: List<String> = emptyList()
        private set

    init {
        setOnClickListener { callbacks.forEach { it.onCancel() } }
    }

    fun setReadPermissions(vararg permissions: String) {
        this.permissions = permissions.toList()
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks.add(callback)
    }
}
