/*
 * Wraps an IronSource rewarded video as a BaseRewardAd, with each instance registered in
 * AdRegistry.rewards under its own random id. load() registers a listener and then polls the SDK
 * on the main thread until a video is available or a timeout passes, and it reports either
 * onLoaded or an error followed by release(). show() marks the registry entry before playing, and
 * release() stops polling and drops the entry.
 */
package com.android.afmxpub.mediation.ironsource

import android.app.Activity
import android.content.Context

import com.ironsource.mediationsdk.IronSource

import g.a.a.i.AdError
import g.a.a.k.j.BaseRewardAd
import g.a.a.n.c.AdRegistry
import g.a.a.n.c.RewardListener

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class IsReward (
    private val context: Context,
    placementId: String,
) : BaseRewardAd(context, placementId){
    private val uuid: String
    private var loadJob: Job? = null

    init {
        // A random id per instance, so two ads with the same placement keep separate registry
        // entries.
        uuid = UUID.randomUUID().toString()
    }

    override fun load() {
        AdRegistry.rewards.load(uuid, RewardListener(this))
        // The job is kept so that release() can stop the polling early.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val startAt = System.currentTimeMillis()
            // Poll availability until it is ready or 20 seconds pass
            withTimeoutOrNull(20000) {
                while (!IronSource.isRewardedVideoAvailable()) {
                    // With 500 ms steps inside the 20000 ms limit, the loop checks at most about
                    // 40 times.
                    delay(500)
                }
            }
            // This check runs again after the wait, because the loop can end either by becoming
            // ready or by timing out.
            if(IronSource.isRewardedVideoAvailable()){
                onLoaded()
            } else {
                onError(AdError(3003, "IronSource Reward Load error--> code:  msg: load timeout"))
                // On timeout, this cancels its own job and removes the registry entry.
                release()
            }
        }
    }

    override fun isLoaded() = IronSource.isRewardedVideoAvailable()

    override fun show(activity: Activity) {
        AdRegistry.rewards.show(uuid)
        IronSource.showRewardedVideo()
    }

    override fun release() {
        loadJob?.cancel()
        AdRegistry.rewards.release(uuid)
    }
}
