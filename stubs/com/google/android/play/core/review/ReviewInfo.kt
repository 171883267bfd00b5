// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review is not available in this build).
package com.google.android.play.core.review

abstract class ReviewInfo
