/*
 * Builds a query-info request for an interstitial or rewarded ad and hands the result to an
 * AdLoadRequest, which receives the caller's result callback wrapped together with the stored
 * callback and fields.
 */
package ads

import android.content.Context
import app.core.CallbackWrapper
import app.core.MultiHolder
import web.WebResultCallback
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo

class AdQueryLoader(var callback: org.bouncycastle.jcajce.util.a_2) : kotlin.jvm.internal.r_2(null) {

    override fun r(context: Context?, adId: String?, isInterstitial: Boolean, resultCallback: WebResultCallback, fields: MultiHolder) {
        val adRequest = AdRequest.Builder().build()
        val callbackWrapper = CallbackWrapper(resultCallback, 12, callback, fields)
        // The boolean chooses the format: true asks for interstitial query info, and false asks
        // for rewarded.
        QueryInfo.generate(context, if (isInterstitial) AdFormat.INTERSTITIAL else AdFormat.REWARDED, adRequest, AdLoadRequest(adId, callbackWrapper, 0))
    }
}
