/*
 * Custom LinearLayout with two text views for the receive (rx) and transmit (tx) rates, visible
 * only in the Vip style. Construction inflates the layout and builds the binding.
 * onConnectedStateChanged switches between placeholder text and white text, and onSpeedChanged
 * writes the formatted rates from a TrafficStats snapshot.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.graphics.Color
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import cc.cool.core.data.AppStyleListener
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.core.aidl.TrafficStats
import app.viewbinding.RtxBinding

class RtxView : LinearLayout, AppStyleListener {
    /**
     * Assigned by inflateLayout during construction; both update methods assume it is set.
     */
    private lateinit var binding: RtxBinding
    override fun onStyleChanged(appStyle: AppStyle) {
        // Every style other than Vip hides the whole row with GONE, so it takes no space.
        visibility = when (appStyle) {
            AppStyle.Vip -> VISIBLE
            else -> GONE
        }
    }

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        inflateLayout()
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) :
            super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }

    /**
     * Requires both rx_speed and tx_speed in view_rtx. The first one found missing is named in the
     * thrown NullPointerException.
     */
    private fun inflateLayout() {
        val view = View.inflate(context, R.layout.view_rtx, this)
        // Tracks the child being looked up so a missing one can be reported by name
        var missingId = R.id.rx_speed
        val rxSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.rx_speed)
        if (rxSpeed != null) {
            missingId = R.id.tx_speed
            val txSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.tx_speed)
            if (txSpeed != null) {
                binding = RtxBinding(view as LinearLayout, rxSpeed, txSpeed)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun onConnectedStateChanged(state: ConnectState) {

        // Posted so the views are changed on the UI thread. The Connected branch only restores the
        // text color, and the placeholder text stays until the next onSpeedChanged call.
        this.post {
            if (state != ConnectState.Connected) {
                // Placeholder text in grey while not connected
                binding.txSpeed.text = "- -"
                binding.rxSpeed.text = "- -"
                val color = Color.parseColor("#8E8D8D")
                binding.txSpeed.setTextColor(color)
                binding.rxSpeed.setTextColor(color)
            } else {
                binding.txSpeed.setTextColor(Color.WHITE)
                binding.rxSpeed.setTextColor(Color.WHITE)
            }
        }
    }

    fun onSpeedChanged(stats: TrafficStats) {
        // Unlike onConnectedStateChanged, this is not posted, so callers must already be on the UI
        // thread. Rates are formatted as plain sizes, with no per-second unit appended.
        binding.txSpeed.text = Formatter.formatFileSize(context, stats.txRate)
        binding.rxSpeed.text = Formatter.formatFileSize(context, stats.rxRate)
    }
}
