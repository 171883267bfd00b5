/*
 * Starts the Vungle SDK with the given app id. The result is only logged, so callers get no
 * success or failure signal from init().
 */
package com.android.afmxpub.mediation.vungle

import android.content.Context

import com.android.afmxpub.utils.LogUtils
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

object VungleUtils {

    fun init(context: Context, appId: String) {
        VungleAds.init(context, appId, object : InitializationListener {
            override fun onError(vungleError: VungleError) {
                LogUtils.d("onError(): " + vungleError.localizedMessage)
            }

            override fun onSuccess() {
                LogUtils.d("Vungle SDK init onSuccess()")
            }
        })
    }
}
