package cc.lansadex.client.pro.ui.sign

import android.app.Activity
import android.content.Intent
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityEmailSignInBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * Email sign-in host screen; the close button finishes it through GradeClickListener type 8.
 */
class EmailSignInActivity : BaseActivity() {

    lateinit var binding: ActivityEmailSignInBinding

    override fun initViews() {
        binding = ActivityEmailSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener(GradeClickListener(this, 8))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    /**
     * Opens a url the server hands back (LoginResultTask, result 1009) on this screen.
     */
    object linkHandler {
        fun openLink(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, EmailSignInActivity::class.java).putExtra("url", url))
        }
    }
}
