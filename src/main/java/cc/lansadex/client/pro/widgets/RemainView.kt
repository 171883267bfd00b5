/*
 * Shows the remaining connection time and an add-time ad button, and hides itself completely in
 * the VIP style through StyleListener. onCountDown is the entry point. It posts every view update
 * to the UI thread, sets the ad button's visibility from the layout style, colours the time by
 * whether any remains and whether the service is connected, and then writes both labels.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.CountDownLayoutStyle
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.v
import common.client.app.kit.binding.RemainViewBinding
import common.core.kit.manager.StyleListener

class RemainView : ConstraintLayout, StyleListener {
    private lateinit var binding: RemainViewBinding

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = RemainViewBinding.bind(inflate(context, R.layout.view_remain, this))
    }

    fun getAdView(): View {
        return binding.homePlayAd
    }

    fun getCountDownText(): View {
        return binding.countDownText
    }

    /**
     * remainTime is formatted by v(). addTime is in milliseconds and shown as whole minutes; for
     * example, 300000 becomes 5 through integer division.
     */
    fun onCountDown(remainTime: Long, style: CountDownLayoutStyle, addTime: Long, state: BaseService.State) {
        // Posting lets callers use this from any thread, because the views are only touched when
        // the queued runnable runs.
        post {
            // Styles other than these two leave the ad button's visibility as it was.
            when (style) {
                CountDownLayoutStyle.CountDownOnly -> binding.homePlayAd.visibility = View.GONE
                CountDownLayoutStyle.WithAdButton -> binding.homePlayAd.visibility = View.VISIBLE
                else -> {
                }
            }
            // Zero remaining time gets its own colour whatever the state; a nonzero time gets one
            // colour when Connected and white otherwise.
            if (remainTime != 0L) {
                if (state == BaseService.State.Connected) {
                    binding.countDownText.setTextColor(Color.parseColor("#BBF15F"))
                } else {
                    binding.countDownText.setTextColor(context.getColor(R.color.white))
                }
            } else {
                binding.countDownText.setTextColor(Color.parseColor("#599577"))
            }
            binding.countDownText.text = remainTime.v()

            binding.homePlayAd.text = String.format(context.getString(R.string.add_mins), addTime / 1000 / 60)
        }
    }

    override fun onStyleChanged(appStyle: AppStyle) {
        visibility = if (appStyle == AppStyle.Vip) {
            GONE
        } else {
            VISIBLE
        }
    }
}
