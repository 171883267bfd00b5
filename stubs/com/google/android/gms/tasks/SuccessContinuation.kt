// Stand-in for com.google.android.gms.tasks.SuccessContinuation (Google Play services Tasks API, not available in
// this build), which cc/cool/core/data/SwitchDispatcher.kt implements in a merged branch; does no real work.
package com.google.android.gms.tasks

fun interface SuccessContinuation<TResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(result: TResult): Task<TContinuationResult>
}
