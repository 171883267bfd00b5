package cc.cool.core.data

import android.os.Bundle

/**
 * One host's answer to a business API request: the host asked, the answer's bytes (null when it
 * failed) and the error details (errorCode, errorMessage) to report.
 */
class ApiResponse(
    val host: String = "",
    val body: ByteArray? = null,
    val extras: Bundle? = null,
)
