/*
 * Settings for one ad network read from JSON: network name, app key, optional app id, and the
 * listener timeout, which defaults to one minute.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.minutes

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
  @Json(name = "name")
  val name: AdNetwork.Name,
  @Json(name = "appKey")
  val key: String,
  @Json(name = "appId")
  val id: String? = null,
  @Json(name = "timeout")
  val timeout: Time = 1L.minutes
)
