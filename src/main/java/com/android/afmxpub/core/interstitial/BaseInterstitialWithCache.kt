package com.android.afmxpub.core.interstitial

import android.app.Activity
import android.content.Context
import com.android.afmxpub.bean.XAdError
import java.util.concurrent.atomic.AtomicInteger

/**
 * Interstitial with cache capability
 *
 */
abstract class BaseInterstitialWithCache(context: Context?, placementId: String?) : BaseInterstitial(context, placementId) {
    //Removed from cache after being displayed/error

    private val atomicInteger = AtomicInteger(0)

    /**
     * Only the first call starts loading; later calls report an already loaded ad again.
     */
    override fun load() {
        // The counter is never reset, so startLoading runs at most once per instance. Later calls
        // only re-announce an ad that is already loaded.
        if (atomicInteger.incrementAndGet() == 1) {
            startLoading()
        } else {
            if (isLoaded()) {
                notifyLoaded()
            }
        }
    }

    override fun notifyError(error: XAdError?) {
        // The entry is dropped before listeners hear of the error.
        InterstitialCacheQueue.remove(mPlacementId)
        super.notifyError(error)
    }

    override fun show(activity: Activity?) {
        InterstitialCacheQueue.remove(mPlacementId)
    }

    abstract fun startLoading()
}
