/*
 * Admob native ad loaded through AdLoader, with this class registered as the loaded-ad listener.
 * If show is called before an ad has arrived, its callback is kept in showedCallback.
 * onNativeAdLoaded fires that callback when the ad arrives, unless isShown is already true. If an
 * ad is already present, show marks it shown and fires the callback at once.
 */
package cc.lansadex.client.pro.ads.admob

import android.content.Context

import cc.lansadex.client.pro.ads.Ad
import cc.lansadex.client.pro.ads.AdConfig

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class Native(config: AdConfig, context: Context) : Ad(config = config, context = context),
    NativeAd.OnNativeAdLoadedListener {

    /**
     * The pending show callback, set only when show runs before a NativeAd has been loaded.
     */
    private var showedCallback: ((Ad) -> Unit)? = null

    override fun requestAd() {
        val adLoader = AdLoader.Builder(context, key)
            .forNativeAd(this)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    this@Native.onAdFailedToLoad("${adError.code}:${adError.message}")
                }
            }).build()
        // Load failures are passed to the base as "code:message"; successes arrive through
        // onNativeAdLoaded.
        adLoader.loadAd(adRequest)
    }

    override fun show(context: Context, showBack: (Ad) -> Unit) {
        if (ad == null || ad !is NativeAd) {
            showedCallback = showBack
        } else {
            onAdShown()
            showBack.invoke(this)
        }
    }

    override fun onNativeAdLoaded(p0: NativeAd) {
        // The base is told of the load before any waiting caller is notified.
        onAdLoaded(p0)
        if (!isShown && showedCallback != null) {
            onAdShown()
            showedCallback!!.invoke(this)
        }
    }

    override fun debugKey(): String {
        return "ca-app-pub-3940256099942544/2247696110"
    }
}
