package cc.lansadex.client.pro.ui.protocol

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.SyncRunnable
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivitySelectProtocolBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import kotlinx.coroutines.getDrawableByStyle

/**
 * Protocol choice screen: "auto" and the protocols the app supports. A row stores its name as
 * LocalConfig.nodeSelectedState (SelectProtocolAdapter); choosing a protocol is a VIP capability
 * (AppStyleController.protocolSelection), so other users can only keep "auto". When the choice
 * changed, the node list is read again on leaving, so the nodes use the chosen protocol. The
 * toolbar's back arrow closes it through GradeClickListener type 6.
 */
class SelectProtocolActivity : BaseActivity() {

    lateinit var binding: ActivitySelectProtocolBinding
    private var chosenOnOpen = ""

    override fun initViews() {
        binding = ActivitySelectProtocolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(GradeClickListener(this, 6))
        chosenOnOpen = LocalConfig.nodeSelectedState
        val open = AppStyleController.isAvailable(AppStyleController.protocolSelection)
        val list = listOf(
            Config("auto", getString(R.string.protocol_auto), getString(R.string.protocol_auto_explain), true),
            Config("ss", getString(R.string.protocol_ss), getString(R.string.protocol_ss_explain), open),
            Config("wg", getString(R.string.region_name_wireguard), getString(R.string.protocol_wg_explain), open),
            Config("vless", getString(R.string.protocol_vless), getString(R.string.protocol_vless_explain), open),
            Config("vless-r", getString(R.string.protocol_vless_r), getString(R.string.protocol_vless_r_explain), open),
        )
        binding.group.layoutManager = LinearLayoutManager(this)
        binding.group.adapter = SelectProtocolAdapter(this, list)
    }

    override fun onDestroy() {
        if (LocalConfig.nodeSelectedState != chosenOnOpen) {
            BusinessCenter.executor.execute(SyncRunnable(null, 0))
        }
        super.onDestroy()
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SelectProtocolActivity::class.java))
        }
    }
}
