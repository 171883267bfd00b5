/*
 * Holds one named activity span within a session for Moshi serialization; startTime and duration
 * can change, while originalStartTime stays fixed.
 */
package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time

@JsonClass(generateAdapter = true)
data class SessionActivity(
    @Json(name = "name") val name: String,
    @Json(name = "startTime") var startTime: Time,
    @Json(name = "originalStartTime") val originalStartTime: Time,
    @Json(name = "duration") var duration: Long
) {
    override fun toString(): String {
        return "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
    }
}
