/*
 * Dispatches dialog clicks by type: 0 confirms a JavaScript dialog result. The other codes pass
 * the dialog and button index to Facebook login helpers. A target of the wrong class throws
 * ClassCastException.
 */
package app.signin

import android.content.DialogInterface
import android.webkit.JsResult

import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

internal class MultiDialogClickListener(private val target: Any, private val type: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type) {
            0 -> (target as JsResult).confirm()
            1 -> DeviceAuthDialog.j(target as DeviceAuthDialog, dialog, which)
            else -> LoginButton.LoginClickListener.a(target as LoginManager, dialog, which)
        }
    }
}
