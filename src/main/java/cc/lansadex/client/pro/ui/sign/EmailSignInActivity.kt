package cc.lansadex.client.pro.ui.sign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.signin.EmailLoginJsBridge
import app.signin.LoadInWebViewClient
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivitySignInBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * The e-mail web login: the sign-in page of the "url" extra in a web view, whose script hands the request and the
 * login result to EmailLoginJsBridge; the toolbar's close finishes it through GradeClickListener type 8.
 */
class EmailSignInActivity : BaseActivity() {

    lateinit var binding: ActivitySignInBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationIcon(cc.lansadex.client.pro.R.drawable.ic_navigation_close)
        binding.toolbar.setNavigationOnClickListener(GradeClickListener(this, 8))
        binding.web.settings.javaScriptEnabled = true
        binding.web.addJavascriptInterface(EmailLoginJsBridge(this), "android")
        binding.web.webViewClient = LoadInWebViewClient(0)
        intent.getStringExtra("url")?.let { binding.web.loadUrl(it) }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    companion object {
        fun start(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, EmailSignInActivity::class.java).putExtra("url", url))
        }
    }

    /**
     * Opens a url the server hands back (LoginResultTask, result 1009) on this screen.
     */
    object linkHandler {
        fun openLink(activity: Activity, url: String) = start(activity, url)
    }
}
