/*
 * Shows the current subscription's start, expiry and renewal times from BillingCenter. initViews
 * binds the views and fills the times from whatever BillingCenter already holds. onResume asks
 * BillingCenter to reconnect and writes the refreshed times when its callback fires, so the values
 * update each time the user returns to the screen. The cancel button sends the user to the
 * platform's subscription settings, first opening SubscribeCancelActivity when the remote switch
 * is on.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import cc.cool.core.data.BillingCenter
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity

import kotlinx.coroutines.getDrawableByStyle
import base.lib.android.util.intent.Links

import java.text.SimpleDateFormat

class SubscribeEffectActivity : BaseActivity() {
    companion object {
        fun launch(context: Activity) {
            // Started for a result, so the caller receives it in onActivityResult under request
            // code 127.
            context.startActivityForResult(Intent(context, SubscribeEffectActivity::class.java), 127)
        }
    }

    private lateinit var layout: ScrollView
    private lateinit var toolBar: Toolbar
    private lateinit var startTime: TextView
    private lateinit var expiryTime: TextView
    private lateinit var payment: TextView
    private lateinit var renewsTime: TextView
    private lateinit var effectCancel: AppCompatButton

    override fun initViews() {
        setContentView(R.layout.activity_subscribe_effect)

        layout = findViewById(R.id.effect_layout)
        toolBar = findViewById(R.id.effect_toolbar)
        startTime = findViewById(R.id.effect_start_time)
        expiryTime = findViewById(R.id.effect_expiry_time)
        payment = findViewById(R.id.effect_payment)
        renewsTime = findViewById(R.id.effect_renews_time)
        effectCancel = findViewById(R.id.effect_cancel)

        startTime.text = formatTimestamp(BillingCenter.getInstance().getStartTime(), true)
        expiryTime.text = formatTimestamp(BillingCenter.getInstance().getExpiryTime(), true)
        renewsTime.text = formatTimestamp(BillingCenter.getInstance().getRenewsTime(), false)

        toolBar.setNavigationOnClickListener { finish() }
        effectCancel.setOnClickListener {
            // The remote switch asks first why the user cancels.
            if (RemoteConfig.instance.showSubscriberCancelledDialog) SubscribeCancelActivity.launch(this)
            // Runs whether or not the cancel screen was launched, so with the switch on both
            // screens are started back to back.
            Links.openSubscriptionSettings(this@SubscribeEffectActivity)
        }
    }

    override fun applyStyle(appStyle: AppStyle) {
        layout.background = appStyle.getDrawableByStyle(this, "bg_connect")
    }

    // A zero timestamp means the value is not set.
    private fun formatTimestamp(await: Long, contain: Boolean = false): String =
        if (await == 0L) {
            "--"
        } else {
            try {
                SimpleDateFormat(if (contain) "yyyy-MM-dd hh:mm" else "yyyy-MM-dd").format(await)
            } catch (e: Exception) {
                "--"
            }
        }

    override fun onResume() {
        super.onResume()
        BillingCenter.getInstance().connectSever(this, false) { _, _ ->
            runOnUiThread {
                startTime.text = formatTimestamp(BillingCenter.getInstance().getStartTime(), true)
                expiryTime.text = formatTimestamp(BillingCenter.getInstance().getExpiryTime(), true)
                renewsTime.text = formatTimestamp(BillingCenter.getInstance().getRenewsTime(), false)
            }
        }
    }
}
