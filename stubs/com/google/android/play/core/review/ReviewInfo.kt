// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review, which needs the Play Store on the device).
package com.google.android.play.core.review

abstract class ReviewInfo
