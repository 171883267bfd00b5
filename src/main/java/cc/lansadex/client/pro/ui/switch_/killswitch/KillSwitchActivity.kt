/*
 * Kill-switch settings screen: it hands the views of its inflated binding to BaseSwitchActivity
 * and uses LocalConfig.killSwitch as the stored switch state.
 */
package cc.lansadex.client.pro.ui.switch_.killswitch

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.databinding.ActivityKillSwitchBinding
import cc.lansadex.client.pro.ui.switch_.BaseSwitchActivity

class KillSwitchActivity : BaseSwitchActivity() {

    private lateinit var binding: ActivityKillSwitchBinding

    companion object {
        private const val TAG = "KillSwitchActivity=====>"

        fun launch(context: Activity) {
            val intent = Intent(context, KillSwitchActivity::class.java)
            // This uses request code 127, as AutoConnectActivity.launch does, and the calling
            // Activity receives any result in its onActivityResult.
            context.startActivityForResult(intent, 127)
        }
    }


    override fun initViews() {
        // The binding is inflated before super.initViews, because the base class immediately calls
        // setContentView on this binding's root and then each build method, all of which
        // dereference binding.
        binding = ActivityKillSwitchBinding.inflate(layoutInflater)
        super.initViews()
    }

    override fun buildToolBar(): Toolbar {
        return binding.toolbar
    }

    override fun buildUpgradeButton(): AppCompatButton {
        return binding.upgradeVip
    }

    override fun buildTAG(): String {
        return TAG
    }

    override fun buildLayout(): LinearLayout {
        return binding.layout
    }

    override fun buildUpgradeText(): TextView {
        return binding.toPremiumContent
    }

    override fun buildSwitch(): CheckBox {
        return binding.switchButton
    }

    override fun buildSwitchState(): Boolean {
        return LocalConfig.killSwitch
    }

    override fun buildViewBinding(): ViewBinding {
        return binding
    }


    override fun onCheckedChange(bol: Boolean) {
        // This writes straight to LocalConfig on each toggle, so a switch forced off by applyStyle
        // when feature 0 is unavailable is stored too.
        LocalConfig.killSwitch = bol
    }
}
