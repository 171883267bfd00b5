/*
 * Models the waterfall response as a sealed hierarchy with one subclass per ad type. Each subclass
 * narrows waterfall to its own RawAdNetworkAdConfig subtype. Each also defaults adType to its
 * matching AdType, so JSON without an adType name still yields the right value. The base class
 * carries no adapter annotation, so only the concrete subclasses are decoded.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(
  @Json(name = "waterfallId")
  open val waterfallId: String,

  @Json(name = "adType")
  open val adType: AdType
) {
  abstract val waterfall: List<RawAdNetworkAdConfig>

  /**
   * The generated adapter for this class falls back to AdType.BANNER only when the JSON omits the
   * adType name.
   */
  @JsonClass(generateAdapter = true)
  class Banner(
    waterfallId: String,
    adType: AdType = AdType.BANNER,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Banner>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  class Native(
    waterfallId: String,
    adType: AdType = AdType.NATIVE,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Native>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  class Interstitial(
    waterfallId: String,
    adType: AdType = AdType.INTERSTITIAL,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Interstitial>
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  class PreRoll(
    waterfallId: String,
    adType: AdType = AdType.PRE_ROLL,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  class Rewarded(
    waterfallId: String,
    adType: AdType = AdType.REWARDED,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
  ) : WaterfallResponse(waterfallId, adType)
}
