// Stand-in for com.google.android.play.core.review.ReviewManagerHack, a helper next to the Play In-App Review
// classes that no file of the repo holds.
package com.google.android.play.core.review

object ReviewManagerHack {
    /** A review info handed out by the review manager can always be launched. */
    @JvmStatic
    fun canReview(reviewInfo: ReviewInfo): Boolean = true
}
