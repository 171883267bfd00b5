/*
 * Models one ad request per ad type as a sealed hierarchy, so code that branches on the subclass
 * can cover each format exhaustively. Each request gets a generated id when it is constructed, and
 * its zone id can be reassigned later. Banner requests also carry a size, and IMA pre-roll
 * requests carry their containers, player view and video path.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

internal sealed class AdRequest(val id: String = IdGenerator.generateId(),
                                val type: AdType,
                                var zoneId: String) {
    class Native(zoneId: String) : AdRequest(type = AdType.NATIVE, zoneId = zoneId)
    class Interstitial(zoneId: String) : AdRequest(type = AdType.INTERSTITIAL, zoneId = zoneId)
    class Rewarded(zoneId: String) : AdRequest(type = AdType.REWARDED, zoneId = zoneId)
    class AppOpen(zoneId: String) : AdRequest(type = AdType.APP_OPEN, zoneId = zoneId)
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(type = AdType.BANNER, zoneId = zoneId)
    sealed class PreRoll(zoneId: String) : AdRequest(type = AdType.PRE_ROLL, zoneId = zoneId) {
        class Default(zoneId: String) : PreRoll(zoneId)
        class Ima(zoneId: String, val container: ViewGroup, val companionContainer: ViewGroup?,
                  val videoPlayer: FrameLayout, val videoPath: String) : PreRoll(zoneId)
    }
}
