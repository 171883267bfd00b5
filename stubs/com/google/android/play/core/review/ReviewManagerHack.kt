// Stand-in for com.google.android.play.core.review.ReviewManagerHack, a helper next to the Play In-App Review
// classes that no file of the repo holds. Play In-App Review is not available in this build.
package com.google.android.play.core.review

object ReviewManagerHack {
    /** No review flow exists in this build, so no review info can ever be shown; callers take their fallback. */
    @JvmStatic
    fun canReview(reviewInfo: ReviewInfo): Boolean = false
}
