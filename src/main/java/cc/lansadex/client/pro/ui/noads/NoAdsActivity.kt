/*
 * Inflates a one-button screen, themes its background from the app style, and closes through the
 * companion's handleClick.
 */
package cc.lansadex.client.pro.ui.noads

import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityNoAdsBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * Shown when no ad could be played; the back button is handled by handleClick through
 * GradeClickListener type 5.
 */
class NoAdsActivity : BaseActivity() {

    companion object {
        /**
         * Only finishes the activity; no result is set.
         */
        fun handleClick(activity: NoAdsActivity) {
            activity.finish()
        }
    }

    lateinit var binding: ActivityNoAdsBinding

    /**
     * binding is lateinit, so applyStyle must not run before initViews has set it.
     */
    override fun initViews() {
        binding = ActivityNoAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(GradeClickListener(this, 5))
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }
}
