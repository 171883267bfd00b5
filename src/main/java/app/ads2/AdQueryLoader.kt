/*
 * Requests a Google Mobile Ads query-info signal for an ad unit, in the interstitial or rewarded
 * format. The result goes to an AdLoadRequest built from the unit id and a CallbackWrapper.
 */
package app.ads2

import android.content.Context

import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo

import ads.AdLoadRequest

import app.core.CallbackWrapper
import app.core.ResolverHolder

import web.WebResultCallback

import kotlin.jvm.internal.r_2

import org.bouncycastle.jcajce.util.a_2

internal class AdQueryLoader(
    var source: a_2
): r_2(null) {
    override fun r(
        activity: Context,
        adUnitId: String,
        isInterstitial: Boolean,
        callback: WebResultCallback,
        resolver: ResolverHolder
    ) {
        // The caller's callback is wrapped together with this loader's source and the resolver, so
        // the generated result reaches the caller through CallbackWrapper and not directly.
        QueryInfo.generate(
            activity,
            if (isInterstitial) AdFormat.INTERSTITIAL else AdFormat.REWARDED,
            AdRequest.Builder().build(),
            AdLoadRequest(
                adUnitId,
                CallbackWrapper(callback, 12, this.source, resolver),
                2
            )
        )
    }
}
