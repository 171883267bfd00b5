// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services Tasks API, not available in
// this build).
package com.google.android.gms.tasks

fun interface OnCompleteListener<in TResult> {
    fun onComplete(task: Task<TResult>)
}
