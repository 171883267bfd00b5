/*
 * Starts Unity Ads with a game id and a test-mode flag, with this object as the listener; both
 * callbacks have empty bodies, so callers get no result back.
 */
package com.android.afmxpub.mediation.unity

import android.content.Context

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

object UnityUtils : IUnityAdsInitializationListener {
    fun initUnity(context: Context, id: String, testMode: Boolean) {
        UnityAds.initialize(context, id, testMode, this)
    }

    override fun onInitializationComplete() {
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
    }
}
