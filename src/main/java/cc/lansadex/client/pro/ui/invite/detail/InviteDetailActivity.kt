package cc.lansadex.client.pro.ui.invite.detail

import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityInviteDetailBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * List of invited friends; the toolbar's back arrow closes it through GradeClickListener type 3.
 */
class InviteDetailActivity : BaseActivity() {

    lateinit var binding: ActivityInviteDetailBinding

    override fun initViews() {
        binding = ActivityInviteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(GradeClickListener(this, 3))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
