package cc.lansadex.client.pro.ui.subscribe

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.User
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.subscribe.dialogs.SubscribeSuccessDialog
import cc.lansadex.client.pro.widgets.dialogs.CommonDialog
import com.android.billingclient.api.SkuDetails

/**
 * Micro-units per currency unit, as in SkuDetails amounts: 4990000 micros is 4.99.
 */
const val AmountMicros = 1000000

/**
 * Base of the subscription screens. Billing is set up before the views; once they exist the first
 * sku is selected and bound, and the sku list is filled. While billing has no skus yet they are
 * queried (BillingCenter.connectSever); none after that shows the load-failed dialog.
 *
 * The pay button (subscribe_pay) buys the selected sku through BillingCenter.subscribe. A purchase
 * that makes the user VIP shows the success dialog, or first the log-in tips when the user is not
 * signed in (unless ignoreLoginByTrial), then onSubscribed. A purchase that fails for another
 * reason than the user backing out shows the payment-failed dialog. Leaving with back asks why
 * (launchFeedBack).
 */
abstract class BaseSubActivity : BaseActivity() {

    var selectedSku: SkuDetails? = null
    lateinit var reporter: SpaceReporter

    abstract fun initBilling()

    abstract fun getFirstSkuDetails(): SkuDetails?

    abstract fun bindSkuDetails(skuDetails: SkuDetails)

    open fun refreshSkus() {
    }

    /** True where a purchase leads on without asking to sign in first. */
    open fun ignoreLoginByTrial(): Boolean = false

    /** Asks why the user leaves without subscribing. */
    open fun launchFeedBack() {
        FeedBacksActivity.launch(this, false)
    }

    /** The user became VIP here: the caller gets RESULT_OK (request code 127). */
    open fun onSubscribed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initBilling()
        super.onCreate(savedInstanceState)
        reporter.sendEvent(mapOf("action" to "show", "from" to intent.getStringExtra("from")))
        findViewById<View>(R.id.subscribe_pay)?.setOnClickListener { purchase() }
        showSkus()
        if (selectedSku == null) {
            BillingCenter.getInstance().connectSever(this) { _, _ ->
                if (isFinishing || isDestroyed) return@connectSever
                showSkus()
                if (selectedSku == null) {
                    CommonDialog.showSubscribeLoadFailedDialog(this) { troubleshoot -> if (troubleshoot) openSolution() }
                }
            }
        }
    }

    private fun showSkus() {
        selectedSku = getFirstSkuDetails()
        selectedSku?.let { bindSkuDetails(it) }
        refreshSkus()
    }

    protected fun purchase() {
        val sku = selectedSku ?: return CommonDialog.showSubscribeLoadFailedDialog(this) { troubleshoot ->
            if (troubleshoot) openSolution()
        }
        reporter.sendEvent(mapOf("action" to "pay click", "sku" to sku.sku))
        BillingCenter.getInstance().subscribe(this, sku) { isVip, code ->
            reporter.sendEvent(mapOf("action" to "pay result", "vip" to isVip.toString(), "code" to code.toString()))
            if (isFinishing || isDestroyed) return@subscribe
            if (isVip) {
                onPurchased()
            } else if (code != 1) {
                // 1 is BillingResponseCode.USER_CANCELED: backing out of the store is no failure.
                CommonDialog.showPaymentFailedDialog(this) { troubleshoot -> if (troubleshoot) openSolution() }
            }
        }
    }

    private fun onPurchased() {
        if (!User.isLoggedIn() && !ignoreLoginByTrial()) {
            Logger2.showDialog(this, R.string.log_in_first_tips, reporter) { onSubscribed() }
        } else {
            SubscribeSuccessDialog.show(this) { onSubscribed() }
        }
    }

    /** The troubleshooting page of payment problems (RemoteConfig solutionUrl). */
    private fun openSolution() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.instance.solutionUrl)))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        launchFeedBack()
    }

    override fun applyStyle(appStyle: AppStyle) {
    }
}
