/*
 * Describes one ad-network placement read from JSON, with one subclass per ad format. The base
 * holds the fields that every format shares, and each subclass supplies its own options, which
 * default to the matching AdOptions value when the JSON omits them. Only Native forwards
 * nativeVideoOnly to the base, so every other subclass leaves it false. Each subclass is marked
 * for its own Moshi adapter, so JSON is read into a concrete subclass rather than into the sealed
 * base.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

/**
 * Being sealed, the set of formats is closed to the subclasses below, so a when over it can be
 * exhaustive.
 */
sealed class RawAdNetworkAdConfig(
  @Json(name = "adNetwork") val adNetwork: String,
  @Json(name = "zoneId") val zoneId: String,
  @Json(name = "gapTime") val gapTime: Time,
  @Json(name = "timeout") val timeout: Time,
  @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false
) {
  @Json(name = "options")
  abstract val options: AdOptions

  @JsonClass(generateAdapter = true)
  class Banner(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "options") override val options: AdOptions = AdOptions.Banner) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime = gapTime, timeout = timeout)

  @JsonClass(generateAdapter = true)
  class Interstitial(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "options") override val options: AdOptions = AdOptions.Interstitial) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime = gapTime, timeout = timeout)

  @JsonClass(generateAdapter = true)
  class Rewarded(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "options") override val options: AdOptions = AdOptions.Rewarded) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime = gapTime, timeout = timeout)

  @JsonClass(generateAdapter = true)
  class AppOpen(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "options") override val options: AdOptions = AdOptions.AppOpen) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime = gapTime, timeout = timeout)

  /**
   * This is the only format for which nativeVideoOnly is a required constructor argument rather
   * than the base default of false.
   */
  @JsonClass(generateAdapter = true)
  class Native(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    nativeVideoOnly: Boolean,
    @Json(name = "options") override val options: AdOptions = AdOptions.Native) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime =
      gapTime, timeout = timeout, nativeVideoOnly = nativeVideoOnly)

  @JsonClass(generateAdapter = true)
  class PreRoll(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "options") override val options: AdOptions = AdOptions.Native) :
      RawAdNetworkAdConfig(adNetwork = adNetwork, zoneId = zoneId, gapTime = gapTime, timeout = timeout)
}
