/*
 * Initializes the Audience Network SDK only when it is not yet initialized, registering itself as
 * the listener, whose result callback does nothing.
 */
package com.android.afmxpub.mediation.mate

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

object MateUtils : AudienceNetworkAds.InitListener {

    fun initMate(context: Context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(this)
                .initialize()
        }
    }

    override fun onInitialized(initResult: AudienceNetworkAds.InitResult?) {
    }
}
