/*
 * Holds a stack trace's frame list for JSON, defaulting to null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StackTraceModel(
  @Json(name = "frames") val frames: List<FrameModel>? = null
)
