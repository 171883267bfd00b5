package cc.lansadex.client.pro.ui.home.dialog

import android.app.Activity
import android.view.View
import android.widget.RatingBar
import kotlinx.coroutines.onRatingSelected

/**
 * Hands a rating the user chose to onRatingSelected, which hides [parent] and opens review or
 * feedback.
 */
class RatingChangeListener(
    private val parent: View,
    private val activity: Activity,
    private val dismissCallback: (() -> Unit)?
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        onRatingSelected(parent, activity, rating, fromUser, dismissCallback)
    }
}
