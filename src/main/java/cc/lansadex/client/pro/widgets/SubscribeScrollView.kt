/*
 * ScrollView that reports scroll events to an optional listener: reaching the top or bottom,
 * scrolling while not at the bottom, and the end of a scroll. The end of a scroll is detected by a
 * 100 ms CountDownTimer that restarts on each untouched scroll change and when the finger lifts.
 * The isDown flag, set from touch events, keeps the timer from firing while a finger is down.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class SubscribeScrollView : ScrollView {


    /**
     * With no listener set, onScrollChanged and onTouchEvent skip all tracking.
     */
    var onSubScrollChangedListener: OnSubScrollChangedListener? = null
    /**
     * Only onFinish matters here. It fires 100 ms after the last start() unless cancel() comes
     * first, and that firing signals the end of the scroll.
     */
    private val scrollCountTimer = object : CountDownTimer(100L, 1) {
        override fun onTick(millisUntilFinished: Long) {
            //Do Nothing
        }

        override fun onFinish() {
            if (onSubScrollChangedListener != null) {
                onSubScrollChangedListener?.onScrollEnd()
            }
        }

    }
    /**
     * True between a down or move event and the following up or cancel. It is only updated while
     * the content is taller than the view.
     */
    private var isDown = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * 是否充满屏幕
     *
     * @return true, if is in full screen
     */
    fun isInFullScreen(): Boolean {
        // True when the first child is no taller than this view, meaning the content needs no
        // scrolling.
        val child = getChildAt(0)
        return child.measuredHeight <= height
    }

    /**
     * 是否滚动到底部
     *
     * @return true, if is scroll bottom
     */
    fun isScrollBottom(): Boolean {
        val child = getChildAt(0)
        // Uses exact equality. With a child 1500 tall and a view 600 tall, this is true only when
        // scrollY is 900.
        return child.measuredHeight == height + scrollY
    }

    /**
     * 是否滚动到顶部
     *
     * @return true, if is scroll top
     */
    fun isScrollTop(): Boolean {
        return scrollY == 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (onSubScrollChangedListener != null) {
            // While a finger is down, the timer stays cancelled. Fling or programmatic scrolling
            // restarts it on every change, so onScrollEnd comes 100 ms after the last change.
            if (!isDown) {
                scrollCountTimer.cancel()
                scrollCountTimer.start()
            }
            if (!isScrollBottom()) {
                // Called on every scroll change that is not at the bottom, not just once per
                // gesture.
                onSubScrollChangedListener!!.onScrollStart()
            }
            if (isScrollTop()) {
                onSubScrollChangedListener!!.onScrollToTop()
            } else if (isScrollBottom()) {
                onSubScrollChangedListener!!.onScrollToBottom()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touch tracking runs only when the content is taller than the view and a listener exists.
        // The event always reaches ScrollView's own handling afterwards.
        if (!isInFullScreen() && onSubScrollChangedListener != null) {
            val action: Int? = event?.action
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN) {
                isDown = true
                scrollCountTimer.cancel()
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isDown = false
                scrollCountTimer.start()
            }
        }
        return super.onTouchEvent(event)
    }

    interface OnSubScrollChangedListener {
        fun onScrollToBottom()
        fun onScrollToTop()
        fun onScrollStart()
        fun onScrollEnd()
    }

}
