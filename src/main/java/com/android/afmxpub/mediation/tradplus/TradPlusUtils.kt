/*
 * Starts the TradPlus SDK with an app key and writes a debug log line when the SDK reports that
 * setup has finished.
 */
package com.android.afmxpub.mediation.tradplus

import android.content.Context

import com.android.afmxpub.utils.LogUtils
import com.tradplus.ads.open.TradPlusSdk

object TradPlusUtils {
    private fun logInitSuccess() {
        LogUtils.d("TradPlusUtils init success")
    }

    fun init(context: Context, key: String) {
        // The listener is registered before initSdk so that this setup's callback is caught.
        TradPlusSdk.setTradPlusInitListener { logInitSuccess() }
        TradPlusSdk.initSdk(context, key)
    }
}
