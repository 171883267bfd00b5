/*
 * Describes one exception as type, value, module and a nested stacktrace, all nullable and
 * defaulting to null, so any key may be absent.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionModel(
    @Json(name = "type")
    @JvmField
    val type: String? = null,

    @Json(name = "value")
    @JvmField
    val value: String? = null,

    @Json(name = "module")
    @JvmField
    val module: String? = null,

    @Json(name = "stacktrace")
    @JvmField
    val stacktrace: StackTraceModel? = null
)
