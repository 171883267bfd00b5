/*
 * Shared screen logic for a single on/off setting: subclasses supply their views, stored state and
 * change handler through the abstract build methods, and this class wires them together. initViews
 * pulls each view once into lateinit fields, sets the switch from the stored state, and hooks up
 * the navigation, upgrade and toggle listeners. applyStyle later reads those fields to set
 * backgrounds and to gate the switch by account status. applyStyle must therefore run after
 * initViews, or the lateinit fields throw.
 */
package cc.lansadex.client.pro.ui.switch_

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

import cc.cool.core.data.AppStyleController
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

abstract class BaseSwitchActivity : BaseActivity() {

    private lateinit var layout: LinearLayout
    private lateinit var upgradeTextView: TextView
    private lateinit var switchButton: CheckBox
    private lateinit var toolbar: Toolbar
    private lateinit var tag: String

    private lateinit var upgradeButton: AppCompatButton

    abstract fun buildToolBar(): Toolbar
    abstract fun buildUpgradeButton(): AppCompatButton
    abstract fun buildTAG(): String
    abstract fun buildLayout(): LinearLayout
    abstract fun buildUpgradeText(): TextView
    abstract fun buildSwitch(): CheckBox
    abstract fun buildSwitchState(): Boolean
    abstract fun buildViewBinding(): ViewBinding
    abstract fun onCheckedChange(bol: Boolean)


    override fun initViews() {
        setContentView(buildViewBinding().root)
        toolbar = buildToolBar()
        upgradeButton = buildUpgradeButton()
        tag = buildTAG()
        layout = buildLayout()
        upgradeTextView = buildUpgradeText()
        switchButton = buildSwitch()
        // This is set before the listener below is attached, so loading the stored state does not
        // call onCheckedChange.
        switchButton.isChecked = buildSwitchState()

        toolbar.setNavigationOnClickListener {
            finish()
        }

        upgradeButton.setOnClickListener {
            SubscribeActivity.launch(this@BaseSwitchActivity, buildTAG())
        }

        switchButton.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(isChecked)
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        layout.background = appStyle.drawable(this, "bg_connect")
        switchButton.background = appStyle.drawable(this, "tunnel_item_selector")
        // Clickability follows isVip, which is checked separately from the isAvailable(0) test
        // below.
        switchButton.isClickable = AppStyleController.isVip
        // Without feature 0 the switch is forced off and the upgrade button is shown
        if (!AppStyleController.isAvailable(0)) {
            // The checked-change listener from initViews is already attached, so if the switch was
            // on, this also calls onCheckedChange(false).
            switchButton.isChecked = false
            upgradeButton.visibility = View.VISIBLE
        } else {
            upgradeButton.visibility = View.GONE
        }

        // The text color follows the same isAvailable(0) check as the upgrade button's visibility.
        upgradeTextView.setTextColor(
                if (AppStyleController.isAvailable(0)) {
                    Color.parseColor("#B4996C")
                } else {
                    Color.parseColor("#142C3E")
                }
        )
    }

}
