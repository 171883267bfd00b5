/*
 * Auto-connect settings screen: it plugs the views of its inflated binding into BaseSwitchActivity
 * and reads and writes the LocalConfig.autoConnect flag as the switch state.
 */
package cc.lansadex.client.pro.ui.switch_.auconnect

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.databinding.ActivityAutoConnectBinding
import cc.lansadex.client.pro.ui.switch_.BaseSwitchActivity

class AutoConnectActivity : BaseSwitchActivity() {

    private lateinit var binding: ActivityAutoConnectBinding

    companion object {
        private const val TAG = "AutoConnectActivity=====>"
        fun launch(context: Activity) {
            val intent = Intent(context, AutoConnectActivity::class.java)
            // The screen is started for a result with request code 127, and
            // KillSwitchActivity.launch uses the same code.
            context.startActivityForResult(intent, 127)
        }
    }


    override fun initViews() {
        // The binding must exist before super.initViews, because the base class sets its root as
        // the content view and then calls every build method, all of which read this binding.
        binding = ActivityAutoConnectBinding.inflate(layoutInflater)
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
        return LocalConfig.autoConnect
    }

    override fun buildViewBinding(): ViewBinding {
        return binding
    }


    override fun onCheckedChange(bol: Boolean) {
        // The flag is saved on every toggle, including when the base class forces the switch off
        // in applyStyle.
        LocalConfig.autoConnect = bol
    }
}
