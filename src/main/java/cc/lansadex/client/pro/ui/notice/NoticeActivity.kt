package cc.lansadex.client.pro.ui.notice

import android.Manifest
import android.app.Activity
import android.content.Intent
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityNoticeBinding
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle
import util.IntentUtils

/**
 * Notice screen of home (OnHomePresent.launchNotice): asks to let the app post its notices. Ok opens
 * the notification settings of this app, cancel closes the screen.
 */
class NoticeActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NoticeActivity::class.java))
        }
    }

    lateinit var binding: ActivityNoticeBinding

    override fun initViews() {
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ok.setOnClickListener {
            startActivity(IntentUtils.permissionIntent(this, IntentUtils.asList(arrayOf(Manifest.permission.POST_NOTIFICATIONS))))
            finish()
        }
        binding.cancel.setOnClickListener { finish() }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.noticeLayout.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
