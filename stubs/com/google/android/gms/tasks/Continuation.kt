// Stand-in for com.google.android.gms.tasks.Continuation (Google Play services Tasks API, not available in this
// build).
package com.google.android.gms.tasks

fun interface Continuation<TResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task<TResult>): TContinuationResult
}
