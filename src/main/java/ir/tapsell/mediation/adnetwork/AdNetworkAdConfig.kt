/*
 * Describes, per ad format, the settings for one ad network's zone as read from JSON: which
 * network, the zone id, the gap and timeout times and format-specific options. The sealed base
 * holds the shared values and each subclass supplies only its options, so code can switch
 * exhaustively over the six formats. Native is the only subclass that forwards nativeVideoOnly;
 * the other five keep the base default of false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.utils.common.Time

sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
    @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false
) {

    /**
     * Abstract so that each subclass declares options in its own constructor, which lets that
     * subclass's adapter treat it as a required constructor argument.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Unlike the other formats, Native takes nativeVideoOnly as a constructor argument and passes
     * it to the base, so its value comes from the caller instead of being fixed at false.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        nativeVideoOnly: Boolean,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout, nativeVideoOnly)
}
