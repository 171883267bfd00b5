package cc.lansadex.client.pro.ads.admob

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cc.lansadex.client.pro.App

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

/**
 * Activity callbacks track the front activity to show over. The lifecycle observer shows an ad on
 * each ON_START.
 */
class AppOpenManager : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    private var myApplication: App? = null
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    /**
     * Epoch millis when appOpenAd was loaded; 0 before the first load.
     */
    private var loadTime: Long = 0

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    /**
     * Does nothing while an ad under four hours old is held. An older ad is replaced by a new
     * load.
     */
    fun fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable) {
            return
        }
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // This timestamp starts the four-hour window checked by isAdAvailable.
                    loadTime = Date().time
                }

                /**
                 * Called when an app open ad has failed to load.
                 * @param loadAdError the error.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                }
            }
        AppOpenAd.load(
            myApplication,
            "ca-app-pub-3940256099942544/3419835294", adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
        )
    }

    private val adRequest: AdRequest
        private get() {
            return AdRequest.Builder().build()
        }

    /** Check if ad exists and can be shown.  */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L)

    /** ActivityLifecycleCallback methods.  */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * Both started and resumed update currentActivity, so show uses the activity most recently
     * brought forward.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        myApplication = activity.application as? App
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * Any activity's destruction clears the reference, even when a different activity is still in
     * front.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /** Shows the ad if one isn't already showing.  */
    fun showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable) {
            // Attached before show so that both display and dismissal update isShowingAd.
            val fullScreenCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        // Cleared before fetchAd so the next ON_START can show the newly loaded
                        // ad.
                        isShowingAd = false
                        fetchAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
                    override fun onAdShowedFullScreenContent() {
                        // isShowingAd lives in the companion, so it is shared by every
                        // AppOpenManager instance.
                        isShowingAd = true
                    }
                }
            appOpenAd!!.fullScreenContentCallback = fullScreenCallback
            appOpenAd!!.show(currentActivity)
        } else {
            // Reached when no fresh ad is held or one is already showing. fetchAd returns early if
            // a fresh ad is already held.
            fetchAd()
        }
    }

    /** Check if ad was loaded less than n hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // A four-hour window is 3600000 * 4 = 14400000 ms. An ad loaded 14399999 ms ago is still
        // available; one loaded 14400000 ms ago is not.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    companion object {
        private var isShowingAd = false
    }
}
