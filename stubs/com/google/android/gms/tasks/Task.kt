// Stand-in for the Google Play services Tasks API (com.google.android.gms.tasks.Task), which cannot be had in this
// build. Written from the project's callers only; not the vendor's code.
package com.google.android.gms.tasks

import android.app.Activity

/**
 * The outcome of one asynchronous operation. The stand-in tasks are made through TaskCompletionSource; listeners
 * run on the main thread once the task is complete, also when they are added after completion.
 */
abstract class Task<out TResult> {
    abstract val isComplete: Boolean

    abstract val isSuccessful: Boolean

    /** The result of a successful task; throws when the task is not complete or failed. */
    abstract val result: TResult

    /** The failure of a failed task, else null. */
    abstract val exception: Exception?

    /** Like [result], but throws the failure itself when it is of [exceptionType]. */
    abstract fun <X : Throwable> getResult(exceptionType: Class<X>): TResult

    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>

    /** The activity is not watched by the stand-in: the listener is called as with the form above. */
    abstract fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult>

    abstract fun addOnFailureListener(listener: OnFailureListener): Task<TResult>

    abstract fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult>
}
