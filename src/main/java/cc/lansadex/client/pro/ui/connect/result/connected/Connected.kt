package cc.lansadex.client.pro.ui.connect.result.connected

import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivityConnectedBinding
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle

/**
 * Result page shown after a connection is made; closing it reports result 130 to Home.
 */
class Connected : BaseActivity() {

    lateinit var binding: ActivityConnectedBinding

    override fun initViews() {
        binding = ActivityConnectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.connectedImageClose.setOnClickListener { finish() }
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect_result")
    }

    override fun finish() {
        setResult(130)
        super.finish()
    }
}
