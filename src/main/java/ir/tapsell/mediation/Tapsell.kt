package ir.tapsell.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

/**
 * Each call checks its arguments on the caller's thread and then hands the work to cpuExecutor.
 * Nothing is returned, and results reach the caller only through the listener passed in. Rejected
 * calls go to reportInvalidRequest and have no other effect.
 */
@Suppress("unused")
object Tapsell
{
    /**
     * Destroy banner ad
     * @param adId ad id.
     * */
    @JvmStatic
    fun destroyBannerAd(adId: String?)
    {
        // Only null is rejected. Ad ids are not checked against the UUID pattern, so any other
        // string, empty included, is queued.
        if (adId != null)
            cpuExecutor(BannerDestroyTask(adId))
        else
            reportInvalidRequest("banner ad destroy")
    }

    /**
     * Destroy native ad
     * @param adId ad id.
     * */
    @JvmStatic
    fun destroyNativeAd(adId: String?)
    {
        if (adId != null)
            cpuExecutor(NativeDestroyTask(adId))
        else
            reportInvalidRequest("native banner ad destroy")
    }

    /**
     * Destroy pre-roll ad
     * @param adId ad id.
     * */
    @JvmStatic
    fun destroyPreRollAd(adId: String?)
    {
        if (adId != null)
            cpuExecutor(PreRollDestroyTask(adId))
        else
            reportInvalidRequest("pre-roll ad ad destroy")
    }

    /**
     * Get VAST url for pre-roll
     * @param adId ad id.
     * @param listener pre-roll ad listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun getPreRollVastUrl(adId: String?, listener: PreRollAdListener?)
    {
        // Both the id and the listener are required. Without a listener the URL could not be
        // delivered.
        if (adId != null && listener != null)
            cpuExecutor(PreRollUrlFetchTask(adId, listener))
        else
            reportInvalidRequest("pre-roll ad url fetch")
    }

    /**
     * Request for app open ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestAppOpenAd(zoneId: String?, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        // Only zoneId and listener are checked. A null activity or null customData is passed
        // through to the task. The !! holds because isValidUuid is false for null, although the
        // compiler cannot infer this.
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(AppOpenRequestTask(zoneId!!, activity, customData, listener))
        else
            reportInvalidRequest("app open ad request")
    }

    /**
     * Request for app open ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestAppOpenAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) =
        requestAppOpenAd(zoneId, activity, null, listener)

    /**
     * Request for app open ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestAppOpenAd(zoneId: String?, listener: RequestResultListener?) =
        requestAppOpenAd(zoneId, null, listener)

    /**
     * Request for banner ad
     * @param zoneId ad zone id.
     * @param size banner ad size
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestBannerAd(zoneId: String?, size: BannerSize, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        // Same checks as the other requests. The size is non-null, and the shorter overloads
        // default it to BANNER_320_50.
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(BannerRequestTask(zoneId!!, size, activity, customData, listener))
        else
            reportInvalidRequest("banner ad request")
    }

    /**
     * Request for banner ad
     * @param zoneId ad zone id.
     * @param size banner ad size
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestBannerAd(zoneId: String?, size: BannerSize, activity: Activity?, listener: RequestResultListener?) =
        requestBannerAd(zoneId, size, activity, null, listener)

    /**
     * Request for banner ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestBannerAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) =
        requestBannerAd(zoneId, BannerSize.BANNER_320_50, activity, null, listener)

    /**
     * Request for banner ad
     * @param zoneId ad zone id.
     * @param size banner ad size
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestBannerAd(zoneId: String?, size: BannerSize, listener: RequestResultListener?) =
        requestBannerAd(zoneId, size, null, listener)

    /**
     * Request for banner ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestBannerAd(zoneId: String?, listener: RequestResultListener?) =
        requestBannerAd(zoneId, BannerSize.BANNER_320_50, listener)

    /**
     * Request for interstitial ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestInterstitialAd(zoneId: String?, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(InterstitialRequestTask(zoneId!!, activity, customData, listener))
        else
            reportInvalidRequest("interstitial ad request")
    }

    /**
     * Request for interstitial ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestInterstitialAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) =
        requestInterstitialAd(zoneId, activity, null, listener)

    /**
     * Request for interstitial ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestInterstitialAd(zoneId: String?, listener: RequestResultListener?) =
        requestInterstitialAd(zoneId, null, listener)

    /**
     * Request for multiple native ads
     * @param zoneId ad zone id.
     * @param expectedCount expected response count
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestMultipleNativeAds(zoneId: String?, expectedCount: Int, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        // expectedCount must be at least 2. A count of 1 or less is rejected here, not clamped, so
        // a single ad goes through requestNativeAd.
        if (zoneId.isValidUuid() && listener != null && expectedCount > 1)
            cpuExecutor(MultipleNativeRequestTask(zoneId!!, expectedCount, activity, customData, listener))
        else
            reportInvalidRequest("multiple native ads request")
    }

    /**
     * Request for multiple native ads
     * @param zoneId ad zone id.
     * @param expectedCount expected response count
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestMultipleNativeAds(zoneId: String?, expectedCount: Int, activity: Activity?, listener: RequestResultListener?) =
        requestMultipleNativeAds(zoneId, expectedCount, activity, null, listener)

    /**
     * Request for multiple native ads
     * @param zoneId ad zone id.
     * @param expectedCount expected response count
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestMultipleNativeAds(zoneId: String?, expectedCount: Int, listener: RequestResultListener?) =
        requestMultipleNativeAds(zoneId, expectedCount, null, listener)

    /**
     * Request for native ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestNativeAd(zoneId: String?, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(NativeRequestTask(zoneId!!, activity, customData, listener))
        else
            reportInvalidRequest("native ad request")
    }

    /**
     * Request for native ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestNativeAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) =
        requestNativeAd(zoneId, activity, null, listener)

    /**
     * Request for native ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestNativeAd(zoneId: String?, listener: RequestResultListener?) =
        requestNativeAd(zoneId, null, listener)

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param container container view
     * @param skipViewContainer container for skip button
     * @param videoPlayer video player layout
     * @param videoPath path of the video
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup,
        skipViewContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        customData: Map<String, String>?,
        listener: RequestResultListener?
    )
    {
        // container, videoPlayer and videoPath are non-null types. A null from Java fails Kotlin's
        // parameter check with NullPointerException before zoneId is looked at.
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(
                PreRollRequestTask(
                    zoneId!!,
                    activity,
                    container,
                    skipViewContainer,
                    videoPlayer,
                    videoPath,
                    customData,
                    listener
                )
            )
        else
            reportInvalidRequest("pre-roll ad request")
    }

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(zoneId: String?, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        // This overload takes no views and runs PreRollVideoRequestTask, not PreRollRequestTask.
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(PreRollVideoRequestTask(zoneId!!, activity, customData, listener))
        else
            reportInvalidRequest("pre-roll ad request")
    }

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param container container view
     * @param skipViewContainer container for skip button
     * @param videoPlayer video player layout
     * @param videoPath path of the video
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup,
        skipViewContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        listener: RequestResultListener?
    ) =
        requestPreRollAd(
            zoneId,
            activity,
            container,
            skipViewContainer,
            videoPlayer,
            videoPath,
            null,
            listener
        )

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param container container view
     * @param skipViewContainer container for skip button
     * @param videoPlayer video player layout
     * @param videoPath path of the video
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(
        zoneId: String?,
        container: ViewGroup,
        skipViewContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        listener: RequestResultListener?
    ) =
        requestPreRollAd(
            zoneId,
            null,
            container,
            skipViewContainer,
            videoPlayer,
            videoPath,
            listener
        )

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param container container view
     * @param videoPlayer video player layout
     * @param videoPath path of the video
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(zoneId: String?, container: ViewGroup, videoPlayer: FrameLayout, videoPath: String, listener: RequestResultListener?) =
        requestPreRollAd(
            zoneId,
            container,
            null,
            videoPlayer,
            videoPath,
            listener
        )

    /**
     * Request for pre-roll ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestPreRollAd(zoneId: String?, listener: RequestResultListener?) =
        requestPreRollAd(zoneId, null, null, listener)

    /**
     * Request for rewarded ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param customData custom data
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestRewardedAd(zoneId: String?, activity: Activity?, customData: Map<String, String>?, listener: RequestResultListener?)
    {
        if (zoneId.isValidUuid() && listener != null)
            cpuExecutor(RewardedRequestTask(zoneId!!, activity, customData, listener))
        else
            reportInvalidRequest("rewarded ad request")
    }

    /**
     * Request for rewarded ad
     * @param zoneId ad zone id.
     * @param activity currently visible activity
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestRewardedAd(zoneId: String?, activity: Activity?, listener: RequestResultListener?) =
        requestRewardedAd(zoneId, activity, null, listener)

    /**
     * Request for rewarded ad
     * @param zoneId ad zone id.
     * @param listener request result listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun requestRewardedAd(zoneId: String?, listener: RequestResultListener?) =
        requestRewardedAd(zoneId, null, listener)

    /**
     * Set initialization [listener]
     * @param listener initialization listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun setInitializationListener(listener: MediationInitializationListener?)
    {
        if (listener != null)
            cpuExecutor(InitializationListenerTask(listener))
        else
            reportInvalidRequest("initialization listener set")
    }

    /**
     * Sets user consent.
     * @param activity currently visible activity
     * @param accepted whether user consent was accepted.
     * */
    @JvmStatic
    @Suppress("unused")
    fun setUserConsent(activity: Activity?, accepted: Boolean)
    {
        // No validation: the activity may be null, and the call is always queued.
        cpuExecutor(UserConsentTask(activity, accepted))
    }

    /**
     * Sets user consent.
     * @param accepted whether user consent was accepted.
     * */
    @JvmStatic
    @Suppress("unused")
    fun setUserConsent(accepted: Boolean)
    {
        cpuExecutor(UserConsentTask(null, accepted))
    }

    /**
     * Show app open ad
     * @param adId ad id.
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showAppOpenAd(adId: String?, activity: Activity) = showAppOpenAd(adId, activity, null)

    /**
     * Show app open ad
     * @param adId ad id.
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showAppOpenAd(adId: String?, activity: Activity, listener: AdStateListener.AppOpen?)
    {
        // activity is a non-null parameter, so a Java caller passing null gets a
        // NullPointerException from Kotlin's parameter check, not a silent rejection.
        if (adId != null)
            cpuExecutor(AppOpenShowTask(adId, activity, listener))
        else
            reportInvalidRequest("app open ad show")
    }

    /**
     * Show banner ad
     * @param adId ad id.
     * @param container banner container & subscriber
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showBannerAd(adId: String?, container: BannerContainer, activity: Activity) = showBannerAd(adId, container, activity, null)

    /**
     * Show banner ad
     * @param adId ad id.
     * @param container banner container & subscriber
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showBannerAd(adId: String?, container: BannerContainer, activity: Activity, listener: AdStateListener.Banner?)
    {
        if (adId != null)
            // The container, activity and listener are handed on as given. Only a null adId stops
            // the call.
            cpuExecutor(BannerShowTask(adId, container, activity, listener))
        else
            reportInvalidRequest("banner ad show")
    }

    /**
     * Show interstitial ad
     * @param adId ad id.
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showInterstitialAd(adId: String?, activity: Activity) = showInterstitialAd(adId, activity, null)

    /**
     * Show interstitial ad
     * @param adId ad id.
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showInterstitialAd(adId: String?, activity: Activity, listener: AdStateListener.Interstitial?)
    {
        if (adId != null)
            cpuExecutor(InterstitialShowTask(adId, activity, listener))
        else
            reportInvalidRequest("interstitial ad show")
    }

    /**
     * Show native ad
     * @param adId ad id.
     * @param view native ad view
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showNativeAd(adId: String?, view: NativeAdView, activity: Activity) = showNativeAd(adId, view, activity, null)

    /**
     * Show native ad
     * @param adId ad id.
     * @param view native ad view
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showNativeAd(adId: String?, view: NativeAdView, activity: Activity, listener: AdStateListener.Native?)
    {
        if (adId != null)
            // Same validation as the container overload. The two overloads differ only in the task
            // they queue.
            cpuExecutor(NativeViewShowTask(adId, view, activity, listener))
        else
            reportInvalidRequest("native banner ad show")
    }

    /**
     * Show native ad
     * @param adId ad id.
     * @param container native ad container
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showNativeAd(adId: String?, container: NativeAdViewContainer, activity: Activity) = showNativeAd(adId, container, activity, null)

    /**
     * Show native ad
     * @param adId ad id.
     * @param container native ad container
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showNativeAd(adId: String?, container: NativeAdViewContainer, activity: Activity, listener: AdStateListener.Native?)
    {
        if (adId != null)
            cpuExecutor(NativeContainerShowTask(adId, container, activity, listener))
        else
            reportInvalidRequest("native banner ad show")
    }

    /**
     * Show pre-roll ad
     * @param adId ad id.
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showPreRollAd(adId: String?, listener: AdStateListener.PreRoll?)
    {
        if (adId != null)
            cpuExecutor(PreRollShowTask(adId, listener))
        else
            reportInvalidRequest("pre-roll ad show")
    }

    /**
     * Show rewarded ad
     * @param adId ad id.
     * @param activity currently visible activity
     * */
    @JvmStatic
    @Suppress("unused")
    fun showRewardedAd(adId: String?, activity: Activity) = showRewardedAd(adId, activity, null)

    /**
     * Show rewarded ad
     * @param adId ad id.
     * @param activity currently visible activity
     * @param listener ad state listener
     * */
    @JvmStatic
    @Suppress("unused")
    fun showRewardedAd(adId: String?, activity: Activity, listener: AdStateListener.Rewarded?)
    {
        if (adId != null)
            cpuExecutor(RewardedShowTask(adId, activity, listener))
        else
            reportInvalidRequest("rewarded ad show")
    }

    // Same pattern as the manifest app key check. "123e4567-e89b-12d3-a456-426614174000" passes,
    // and hex digits may be in either case. Braces, a 32-digit form without dashes, or surrounding
    // spaces fail.
    private fun String?.isValidUuid() = this != null && matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$".toRegex())

    // The listener is not passed here, so a rejected request never gets a callback.
    private fun reportInvalidRequest(name: String)
    {
        // Invalid calls are silently ignored
    }
}
