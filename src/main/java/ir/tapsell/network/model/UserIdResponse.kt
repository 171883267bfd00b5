/*
 * Response body that carries one required, non-null userId string.
 */
package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdResponse(
    @Json(name = "userId") val userId: String
)
