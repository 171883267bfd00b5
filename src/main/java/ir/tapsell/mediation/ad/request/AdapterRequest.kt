/*
 * Models the requests handed to ad adapters as one sealed hierarchy, so a `when` over a request
 * can cover every ad kind. Each subclass fixes its AdType in the base constructor, so callers pass
 * only the mediation request ids, the zone id and any fields specific to that kind. The base id is
 * not passed by any subclass, so each construction makes its own call to IdGenerator.generateId().
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

sealed class AdapterRequest(
  val mediationRequestIds: List<String>,
  val type: AdType,
  val zoneId: String,
  val id: String = IdGenerator.generateId()
) {

  class AppOpen(
    mediationRequestIds: List<String>,
    zoneId: String
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.APP_OPEN,
    zoneId = zoneId
  )

  /**
   * bannerSize is the only extra field, and the base type is always BANNER.
   */
  class Banner(
    mediationRequestIds: List<String>,
    zoneId: String,
    val bannerSize: BannerSize
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.BANNER,
    zoneId = zoneId
  )

  class Interstitial(
    mediationRequestIds: List<String>,
    zoneId: String,
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.INTERSTITIAL,
    zoneId = zoneId
  )

  /**
   * videoOnly is stored as given and is not checked here.
   */
  class Native(
    mediationRequestIds: List<String>,
    zoneId: String,
    val videoOnly: Boolean,
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.NATIVE,
    zoneId = zoneId
  )

  /**
   * PreRoll is itself sealed: both variants share PRE_ROLL, and matching on the variant tells
   * whether the caller's player views are present.
   */
  sealed class PreRoll(
    mediationRequestIds: List<String>,
    zoneId: String,
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.PRE_ROLL,
    zoneId = zoneId
  ) {

    class Default(
      mediationRequestIds: List<String>,
      zoneId: String,
    ) : PreRoll(
      mediationRequestIds = mediationRequestIds,
      zoneId = zoneId
    )

    /**
     * Holds references to the caller's views; companionContainer may be null when no companion
     * slot is supplied.
     */
    class Ima(
      mediationRequestIds: List<String>,
      zoneId: String,
      val container: ViewGroup,
      val companionContainer: ViewGroup?,
      val videoPlayer: FrameLayout,
      val videoPath: String,
    ) : PreRoll(
      mediationRequestIds = mediationRequestIds,
      zoneId = zoneId
    )
  }

  class Rewarded(
    mediationRequestIds: List<String>,
    zoneId: String,
  ) : AdapterRequest(
    mediationRequestIds = mediationRequestIds,
    type = AdType.REWARDED,
    zoneId = zoneId
  )
}
