/*
 * Routes a user at first launch and shows a one-off subscription offer. launch opens the subscribe
 * screen when a subscription tag is stored, opens this offer when a first-launch SKU exists, and
 * otherwise goes straight home. The activity builds on BaseSubActivity by supplying its reporter,
 * SKU and views. It hands off to HomeActivity when closed or after subscribing.
 */
package cc.lansadex.client.pro.ui.firstlaunch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import cc.cool.core.data.ActivityManager
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.CoolProHelper
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.Space
import cc.cool.core.data.getProductPeriod
import cc.cool.core.data.toProductPeriodDays
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.subscribe.BaseSubActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

import com.android.billingclient.api.SkuDetails

class FirstLaunchActivity :  BaseSubActivity() {
    companion object {
        private const val TAG = "FirstLaunchActivity=====>"

        const val FirstLaunch="FirstLaunch"

        fun launch(activity: Activity) {
            if (LocalConfig.subscriptionTag.isNotEmpty()) {
                //存在订阅标记时进入订阅页
                SubscribeActivity.launch(activity,FirstLaunch)
            } else if (BillingCenter.getInstance().getFirstLaunchSku() != null) {
                activity.startActivity(Intent(activity, FirstLaunchActivity::class.java))
            } else {
                launchHome(activity)
            }
        }

        /**
         * Packs the available node count and the last request time into the Bundle that
         * HomeActivity receives.
         */
        private fun launchHome(activity: Activity) {
            val bundle = Bundle()
            bundle.putInt("availablePingSize", CoolProHelper.countAvailableNodes())
            bundle.putLong("time", BusinessCenter.lastRequestTime)
            HomeActivity.launch(activity, bundle)
        }
    }

    private lateinit var skuMsg: TextView
    private lateinit var pay: AppCompatButton

    override fun ignoreLoginByTrial(): Boolean {
        return true
    }

    override fun initBilling() {
        // Only the reporter is set here; the SKU comes from getFirstSkuDetails.
        reporter = SpaceReporter(Space.FIRST_LAUNCHE_SKU)
    }

    override fun getFirstSkuDetails(): SkuDetails? {
        return BillingCenter.getInstance().getFirstLaunchSku()
    }

    override fun initViews() {
        setContentView(R.layout.activity_first_launch)
        skuMsg = findViewById(R.id.sku_msg)
        pay = findViewById(R.id.subscribe_pay)
        // Sets an initial price text from ActivityManager, or an empty string when it is missing;
        // bindSkuDetails overwrites this text.
        skuMsg.text = String.format(getString(R.string.first_launch_sku_msg),ActivityManager.firstLaunchActivity?.price.orEmpty())
        findViewById<View>(R.id.close).setOnClickListener {
            launchHome(this)
            finish()
        }
    }

    override fun launchFeedBack() {}

    /**
     * Back is swallowed, so the user leaves only through close or by subscribing.
     */
    override fun onBackPressed() {

    }

    override fun onSubscribed() {
        launchHome(this)
        finish()
    }

    override fun bindSkuDetails(sku: SkuDetails) {
        val cycle = sku.freeTrialPeriod.toProductPeriodDays()
        // trialDays multiplies the two helper results, so 2 and 7 give 14; zero from either helper
        // means no trial.
        val trialDays = cycle * sku.freeTrialPeriod.getProductPeriod()
        // With no trial, the plain price message and purchase label are shown; otherwise the trial
        // message is filled with days first, then price.
        if (trialDays == 0) {
            skuMsg.text = String.format(getString(R.string.first_launch_sku_msg), sku.price)
            pay.text = getString(R.string.subscribe_purchase)
        } else {
            skuMsg.text = String.format(getString(R.string.first_launch_sku_trial_msg), trialDays, sku.price)
            pay.text = getString(R.string.first_launch_subscribe)
        }
    }
}
