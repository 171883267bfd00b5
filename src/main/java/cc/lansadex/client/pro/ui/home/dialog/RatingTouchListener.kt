package cc.lansadex.client.pro.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import kotlin.math.abs
import kotlinx.coroutines.onRatingSelected

/**
 * A press picks the star from the x position in fifths of the bar width (mirrored in
 * right-to-left layouts); lifting the finger submits that rating as a user rating.
 */
class RatingTouchListener(
    private val ratingBar: RatingBar,
    private val parent: View,
    private val activity: Activity,
    private val dismissCallback: (() -> Unit)?
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val band = view.width / 5
            val stars = if (band <= 0) 5 else (event.x.toInt() / band + 1).coerceIn(1, 5)
            ratingBar.rating = abs((if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) 6f else 0f) - stars)
        } else if (event.action == MotionEvent.ACTION_UP) {
            onRatingSelected(parent, activity, ratingBar.rating, true, dismissCallback)
        }
        // false leaves the bar's own touch handling running.
        return false
    }
}
