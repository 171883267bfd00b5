// Stand-in for com.google.android.gms.common.api.ApiException (Google Play services, not available in this build).
package com.google.android.gms.common.api

/** A failed Play services call, with its status code. */
open class ApiException(val statusCode: Int, message: String?) : Exception("$statusCode: $message")
