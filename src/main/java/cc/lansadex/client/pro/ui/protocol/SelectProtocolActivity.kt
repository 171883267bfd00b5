package cc.lansadex.client.pro.ui.protocol

import android.app.Activity
import android.content.Intent
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivitySelectProtocolBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * Protocol choice screen. The toolbar's back arrow closes it through GradeClickListener type 6.
 */
class SelectProtocolActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SelectProtocolActivity::class.java))
        }
    }

    lateinit var binding: ActivitySelectProtocolBinding

    override fun initViews() {
        binding = ActivitySelectProtocolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(GradeClickListener(this, 6))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
