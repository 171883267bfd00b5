package cc.lansadex.client.pro.ui.home.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.R

/**
 * A notice dialog: both the button and close only dismiss it, and the callback gets null.
 */
class DismissDialog(activity: AppCompatActivity, callback: (Boolean?) -> Unit) :
    CallbackDialog(activity, callback) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.dialog_button).setOnClickListener { dismiss() }
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
