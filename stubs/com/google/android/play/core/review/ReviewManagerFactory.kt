// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play In-App Review is not available in
// this build). Written from the callers in this project: the manager it creates has no review flow, so every
// request fails through its task and the callers take their failure path.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> = unavailable()

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = unavailable()

        private fun <T> unavailable(): Task<T> = TaskCompletionSource<T>().also {
            it.setException(UnsupportedOperationException("Play In-App Review is not available"))
        }.task
    }
}
