/*
 * Admob interstitial built on the shared Ad base. requestAd loads an ad with the configured key
 * and reports success, or a "code:message" failure, back to the base. show displays a cached
 * interstitial full screen. showBack runs after dismissal, after a failure to show, or at once
 * when no interstitial is cached. disPlayTime records the dismissal moment, or -10086 when nothing
 * was displayed.
 */
package cc.lansadex.client.pro.ads.admob

import android.app.Activity
import android.content.Context

import cc.lansadex.client.pro.ads.Ad
import cc.lansadex.client.pro.ads.AdConfig

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.Objects

class Interstitial(config: AdConfig, context: Context) : Ad(config = config, context = context) {

    /**
     * Epoch milliseconds of the last dismissal, or -10086 after a failed or skipped show; it is 0
     * before any show.
     */
    var disPlayTime: Long = 0L
        private set

    override fun requestAd() {
        InterstitialAd.load(context, key, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@Interstitial.onAdLoaded(interstitialAd)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                this@Interstitial.onAdFailedToLoad("${adError.code}:${adError.message}")
            }
        })
    }

    /**
     * The cached ad is shown through a cast of context to Activity, so passing any other Context
     * throws ClassCastException.
     */
    override fun show(context: Context, showBack: (Ad) -> Unit) {
        if (ad is InterstitialAd) {
            (Objects.requireNonNull(
                ad, "null cannot be cast to non-null type " +
                        "com.google.android.gms.ads.interstitial." +
                        "InterstitialAd"
            ) as InterstitialAd)
                .setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        disPlayTime = System.currentTimeMillis()
                        showBack.invoke(this@Interstitial)
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        super.onAdFailedToShowFullScreenContent(p0)
                        disPlayTime = -10086L
                        showBack.invoke(this@Interstitial)
                    }
                })
            // onAdShown is called before display starts, ahead of either full-screen callback.
            onAdShown()
            (ad as InterstitialAd).show(context as Activity)
        } else {
            disPlayTime = -10086L
            showBack.invoke(this)
        }
    }

    override fun debugKey(): String {
        return "ca-app-pub-3940256099942544/1033173712"
    }

}
