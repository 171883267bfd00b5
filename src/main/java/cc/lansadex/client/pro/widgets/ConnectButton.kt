package cc.lansadex.client.pro.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Home connect button. The state is shown through the view states (activated = connected,
 * selected = connecting) for the state-list drawable of the layout, and the button breathes while
 * connecting.
 */
class ConnectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var connectState = ConnectState.UnConnected
        private set

    private var breathing: ValueAnimator? = null

    fun setConnected(state: ConnectState) {
        // Repeating the current state keeps the running animation as it is.
        if (state == connectState) return
        connectState = state
        isActivated = state == ConnectState.Connected
        isSelected = state == ConnectState.Connecting
        if (state == ConnectState.Connecting) {
            breathing = ValueAnimator.ofFloat(1f, 0.5f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { alpha = it.animatedValue as Float }
                start()
            }
        } else {
            breathing?.cancel()
            breathing = null
            alpha = 1f
        }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        breathing?.cancel()
        super.onDetachedFromWindow()
    }
}
