// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Google Play services Tasks API, not available in this
// build).
package com.google.android.gms.tasks

fun interface OnSuccessListener<in TResult> {
    fun onSuccess(result: TResult)
}
