// Stand-in for com.google.android.gms.tasks.OnFailureListener (Google Play services Tasks API, not available in
// this build).
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
