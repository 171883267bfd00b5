package cc.lansadex.client.pro.ui.subscribe

import android.widget.TextView
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.databinding.ActivitySubscribeLimitedTimeBinding
import cc.lansadex.client.pro.ui.BaseActivity

/**
 * Limited-time offer page opened from GiftView (extra "from", request code 127). CallbackRunner
 * mode 2 writes the countdown into the hours, minutes and seconds fields.
 */
class SubscribeLimitedTimeActivity : BaseActivity() {

    companion object {
        /**
         * Discount percentage of the offer, for example "30"; null until the offer is known.
         * GiftView shows it as "-30%".
         */
        var discount: String? = null
    }

    lateinit var binding: ActivitySubscribeLimitedTimeBinding

    val limited_time_hours: TextView
        get() = binding.limitedTimeHours
    val limited_time_minutes: TextView
        get() = binding.limitedTimeMinutes
    val limited_time_seconds: TextView
        get() = binding.limitedTimeSeconds

    override fun initViews() {
        binding = ActivitySubscribeLimitedTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun applyStyle(appStyle: AppStyle) {
    }
}
