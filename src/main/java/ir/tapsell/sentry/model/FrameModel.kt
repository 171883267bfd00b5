/*
 * One stack frame: file, module, function, line number and an in-app flag, with the non-null
 * fields defaulting to false and 0.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
class FrameModel(
    @Json(name = "filename")
    val filename: String? = null,
    @Json(name = "module")
    val module: String? = null,
    @Json(name = "in_app")
    val inApp: Boolean = false,
    @Json(name = "function")
    val function: String? = null,
    @Json(name = "lineno")
    val lineNumber: Int = 0
)
