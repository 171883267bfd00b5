/*
 * Shows a gift icon with a countdown and a discount badge, and is visible only while the isEnabled
 * flag of the object returned by k_2.P() is true. Construction binds the layout, loads an animated
 * drawable with Glide and calls updateTime. updateTime computes the remaining time as endTime
 * minus Core.uptime and starts a Timer that ticks once per second. Each tick posts to the
 * main-thread handler, which either lowers time by 1000 and redraws, or hides the view and drops
 * the timer once time is no longer positive. A click opens one of two subscribe screens, and
 * release cancels the timer.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.viewbinding.GiftViewBinding
import cc.cool.core.data.SpaceReporter
import cc.cool.core.utils.TopActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeLimitedTimeActivity
import cc.lansadex.core.Core
import cc.lansadex.core.utils.formatDuration
import com.bumptech.glide.Glide
import org.bouncycastle.x509.k_2
import java.util.Timer
import java.util.TimerTask

class GiftView : LinearLayout, View.OnClickListener {

    companion object {
        private const val TAG = "GiftView"
    }

    private lateinit var binding: GiftViewBinding

    private var timer: Timer? = null
    /**
     * Remaining countdown; written by updateTime and by the ticks posted to mHandler.
     */
    private var time: Long = 0

    /**
     * The TimerTask runs on the Timer's own background thread, so it posts through this
     * main-looper handler before touching views.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }


    private fun inflateLayout() {
        val rootView = View.inflate(context, R.layout.view_gift, this)
        // Bind the child views, remembering which id is missing if one is not found
        var missingId = R.id.countdown
        val countdown = ViewBindings.findChildViewById<TextView>(rootView, R.id.countdown)
        if (countdown != null) {
            missingId = R.id.gift
            val gift = ViewBindings.findChildViewById<ImageView>(rootView, R.id.gift)
            if (gift != null) {
                missingId = R.id.percentage
                val percentage = ViewBindings.findChildViewById<TextView>(rootView, R.id.percentage)
                if (percentage != null) {
                    // binding must be assigned before updateTime below, which reads binding.root
                    // and starts the timer.
                    binding = GiftViewBinding(gift, rootView as LinearLayout, countdown, percentage)
                    binding.gift.setOnClickListener(this)
                    binding.countdown.setOnClickListener(this)
                    Glide.with(context).load(R.drawable.gif_gift).into(binding.gift)
                    updateTime()
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun timeSchedule() {
        timer?.cancel()
        timer = Timer()
        // refreshDisplay only writes an empty badge, so clearing it here makes the next tick
        // refill it from SubscribeLimitedTimeActivity.discount.
        binding.percentage.text = ""

        // With zero delay and a 1000 ms period, the first tick runs at once. Example: a time of
        // 3000 shows 2000, then 1000, then 0, and the fourth tick hides the view.
        timer!!.schedule(TimeScheduleTask(this), 0, 1000)
    }

    override fun onClick(v: View?) {
        val c = TopActivity.current!!
        // The "from" extra is 'GiftView&' followed by the simple class name of the top activity.
        val from = "GiftView&${c::class.simpleName}"

        // The limited-time screen is chosen only while the same flag that keeps this view visible
        // is true.
        val activity = if (k_2.P()!!.isEnabled) {
            SubscribeLimitedTimeActivity::class.java
        } else {
            SubscribeActivity::class.java
        }
        val intent = Intent(c, activity)
        intent.putExtra("from", from)
        // Request code 127 identifies this launch in the top activity's onActivityResult.
        c.startActivityForResult(intent, 127)
        c.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
    }

    fun release() {
        // Only stops the countdown; time and the views are left as they are, and a later
        // updateTime schedules a new timer.
        timer?.cancel()
        timer = null
    }

    /**
     * When a spaceReporter is given, every visible update sends a show event with the sku, the end
     * time and the activity id from customConfig.
     */
    fun updateTime(spaceReporter: SpaceReporter? = null) {
        val c = k_2.P()!!
        if (c.isEnabled.not()) {
            binding.root.visibility = GONE
            return
        }
        binding.root.visibility = VISIBLE
        spaceReporter?.sendEvent(
            mapOf(
                "GiftView" to "show",
                "sku" to c.customConfig.optString("limit_time_id"),
                "EndTime" to c.endTime.toString(),
                "ActivityId" to c.customConfig.optLong("gift_activity_id").toString(),
            )
        )

        // This is recomputed on every call, so a running timer counts down from the new value on
        // its next tick.
        time = c.endTime - Core.uptime

        binding.countdown.text = formatDuration(time)

        // A timer is started only when none exists, so repeated calls never stack periodic tasks.
        if (timer == null) {
            timeSchedule()
        }
    }


    /**
     * The task holds a strong reference to the view, so the view stays reachable until the timer
     * is cancelled.
     */
    private class TimeScheduleTask(private val view: GiftView) : TimerTask() {

        companion object {
            private fun refreshDisplay(view: GiftView) {
                val binding = view.binding
                binding.countdown.text = formatDuration(view.time)
                // The badge is written once per schedule, as soon as the discount is non-empty;
                // later discount changes are ignored until timeSchedule clears it.
                if (binding.percentage.text.isNullOrEmpty()) {
                    val discount = SubscribeLimitedTimeActivity.discount
                    if (discount.isNullOrEmpty().not()) {
                        binding.percentage.text = "-${discount}%"
                    }
                }
            }

            private fun hideView(view: GiftView) {
                view.binding.root.visibility = GONE
            }
        }

        override fun run() {
            // Once time is zero or negative, the view is hidden and the timer is cancelled.
            // The tick runs on the main thread, so it never interleaves with updateTime().
            view.mHandler.post {
                if (view.time > 0) {
                    view.time -= 1000
                    refreshDisplay(view)
                } else {
                    hideView(view)
                    // Cancelling inside the task stops further runs, and nulling the field lets
                    // updateTime schedule a new timer.
                    view.timer?.cancel()
                    view.timer = null
                }
            }
        }

    }

}
