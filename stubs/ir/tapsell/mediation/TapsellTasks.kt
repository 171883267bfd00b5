// Stand-in for the work behind the Tapsell SDK's facade (ir/tapsell/mediation/Tapsell.kt): its request, show,
// destroy, consent and initialization tasks and MediationInitializationListener, which are not among the SDK
// sources copied into src and cannot be had here (they run the SDK's mediator against its ad server). Written
// from the facade's calls. No ad network is reached here: initialization completes at once, every request
// ends in no fill, so no ad id is ever handed out, and showing an ad id finds no ad; results reach the
// listeners on the main thread, as the facade's callers expect.
package ir.tapsell.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

fun interface MediationInitializationListener {
    fun onInitializationComplete()
}

/** What the stand-in keeps: the user's consent as last set. */
internal object MediationState {
    @Volatile
    var userConsent: Boolean? = null
}

internal class InitializationListenerTask(private val listener: MediationInitializationListener) : () -> Unit {
    override fun invoke() = uiExecutor { listener.onInitializationComplete() }
}

internal class UserConsentTask(private val activity: Activity?, private val accepted: Boolean) : () -> Unit {
    override fun invoke() {
        MediationState.userConsent = accepted
    }
}

/** A request no ad network fills. */
internal open class NoFillRequestTask(private val listener: RequestResultListener) : () -> Unit {
    override fun invoke() = uiExecutor { listener.onFailure() }
}

internal class AppOpenRequestTask(zoneId: String, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class BannerRequestTask(zoneId: String, size: BannerSize, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class InterstitialRequestTask(zoneId: String, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class MultipleNativeRequestTask(zoneId: String, expectedCount: Int, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class NativeRequestTask(zoneId: String, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class PreRollRequestTask(
    zoneId: String,
    activity: Activity?,
    container: ViewGroup,
    skipViewContainer: ViewGroup?,
    videoPlayer: FrameLayout,
    videoPath: String,
    customData: Map<String, String>?,
    listener: RequestResultListener
) : NoFillRequestTask(listener)

internal class PreRollVideoRequestTask(zoneId: String, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

internal class RewardedRequestTask(zoneId: String, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener) :
    NoFillRequestTask(listener)

/** Showing (or reading the VAST of) an ad id: no request was filled, so there is no such ad. */
internal open class AdNotFoundTask(private val adId: String, private val listener: AdListener?) : () -> Unit {
    override fun invoke() = uiExecutor { listener?.onAdFailed("No ad was found with id $adId") }
}

internal class AppOpenShowTask(adId: String, activity: Activity, listener: AdStateListener.AppOpen?) : AdNotFoundTask(adId, listener)

internal class BannerShowTask(adId: String, container: BannerContainer, activity: Activity, listener: AdStateListener.Banner?) :
    AdNotFoundTask(adId, listener)

internal class InterstitialShowTask(adId: String, activity: Activity, listener: AdStateListener.Interstitial?) : AdNotFoundTask(adId, listener)

internal class NativeViewShowTask(adId: String, view: NativeAdView, activity: Activity, listener: AdStateListener.Native?) :
    AdNotFoundTask(adId, listener)

internal class NativeContainerShowTask(adId: String, container: NativeAdViewContainer, activity: Activity, listener: AdStateListener.Native?) :
    AdNotFoundTask(adId, listener)

internal class PreRollShowTask(adId: String, listener: AdStateListener.PreRoll?) : AdNotFoundTask(adId, listener)

internal class RewardedShowTask(adId: String, activity: Activity, listener: AdStateListener.Rewarded?) : AdNotFoundTask(adId, listener)

internal class PreRollUrlFetchTask(adId: String, listener: PreRollAdListener) : AdNotFoundTask(adId, listener)

/** Destroying an ad id: no ad was ever filled, so there is nothing to release. */
internal open class NoAdDestroyTask(private val adId: String) : () -> Unit {
    override fun invoke() {}
}

internal class BannerDestroyTask(adId: String) : NoAdDestroyTask(adId)

internal class NativeDestroyTask(adId: String) : NoAdDestroyTask(adId)

internal class PreRollDestroyTask(adId: String) : NoAdDestroyTask(adId)
