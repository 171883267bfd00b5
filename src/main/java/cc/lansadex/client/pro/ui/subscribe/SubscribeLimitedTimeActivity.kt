package cc.lansadex.client.pro.ui.subscribe

import android.view.View
import android.widget.TextView
import app.core.CallbackRunner
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.SubscriptionPeriods
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivitySubscribeLimitedTimeBinding
import cc.lansadex.core.Core
import com.android.billingclient.api.SkuDetails
import org.bouncycastle.x509.k_2
import java.util.Timer
import java.util.TimerTask

/**
 * Limited-time offer page opened from GiftView (extra "from", request code 127): the gift's
 * limited-time sku against its target sku, bought with the subscribe button. CallbackRunner mode 2
 * writes the countdown to the gift's end into the hours, minutes and seconds fields.
 */
class SubscribeLimitedTimeActivity : BaseSubActivity() {

    companion object {
        /**
         * Discount percentage of the offer, for example "30"; null until the offer is known.
         * GiftView shows it as "-30%".
         */
        var discount: String? = null
    }

    lateinit var binding: ActivitySubscribeLimitedTimeBinding
    private var timer: Timer? = null

    val limited_time_hours: TextView
        get() = binding.limitedTimeHours
    val limited_time_minutes: TextView
        get() = binding.limitedTimeMinutes
    val limited_time_seconds: TextView
        get() = binding.limitedTimeSeconds

    override fun initViews() {
        binding = ActivitySubscribeLimitedTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subscribe.setOnClickListener { purchase() }
    }

    override fun initBilling() {
        reporter = SpaceReporter(Space.SUBSCRIBE_LIMITED_TIME)
    }

    override fun getFirstSkuDetails(): SkuDetails? = BillingCenter.getInstance().getLimitedTimeSku()

    override fun bindSkuDetails(skuDetails: SkuDetails) {
        val period = getString(SubscriptionPeriods.periodLabelRes(skuDetails.subscriptionPeriod))
        binding.limitedTimePrice.text = getString(R.string.subscribe_for_unit).format(skuDetails.price, period)
        // The saving against the target sku, rounded half up: 9.99 against 14.99 gives 33.
        BillingCenter.getInstance().getLimitedTargetSku()?.takeIf { it.priceAmountMicros > 0 }?.let { target ->
            discount = ((target.priceAmountMicros - skuDetails.priceAmountMicros).toDouble() /
                    target.priceAmountMicros * 100 + 0.5).toInt().toString()
            binding.saleOff.text = getString(R.string.subscribe_save_percent).format(discount)
        }
        val trialDays = SubscriptionPeriods.periodToDays(skuDetails.freeTrialPeriod) *
                SubscriptionPeriods.parseCount(skuDetails.freeTrialPeriod)
        if (trialDays == 0) {
            binding.subLimitedTimeFreeTrial.visibility = View.GONE
            binding.subLimitedTimeFreeTrialDesc.text =
                getString(R.string.subscribe_desc_second).format("${skuDetails.price} / $period")
        } else {
            binding.subLimitedTimeFreeTrial.text = getString(R.string.subscribe_for_free).format(trialDays)
            binding.subLimitedTimeFreeTrialDesc.text =
                getString(R.string.subscribe_desc).format("${skuDetails.price} / $period")
        }
    }

    override fun onResume() {
        super.onResume()
        timer = Timer().apply { schedule(CountdownTask(), 0, 1000) }
    }

    override fun onPause() {
        timer?.cancel()
        timer = null
        super.onPause()
    }

    /** Each second: hours, minutes and seconds left to the gift's end, written on the UI thread. */
    private inner class CountdownTask : TimerTask() {
        override fun run() {
            val left = ((k_2.P()?.endTime ?: 0L) - Core.uptime).coerceAtLeast(0L) / 1000
            val parts = listOf(left / 3600, left / 60 % 60, left % 60).map { "%02d".format(it) }
            for (slot in parts.indices) {
                runOnUiThread(CallbackRunner(slot, this@SubscribeLimitedTimeActivity, parts))
            }
        }
    }
}
