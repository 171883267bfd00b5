// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play In-App Review, which needs the Play Store on the
// device). Written from the callers in this project and behaving like the library's own test manager: the
// request yields a review info, and the launched review flow completes at once without showing anything (the
// library never tells the app whether a review was shown).
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> =
            TaskCompletionSource<ReviewInfo>().also { it.setResult(object : ReviewInfo() {}) }.task

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> =
            TaskCompletionSource<Void?>().also { it.setResult(null) }.task
    }
}
