/*
 * Starts the Bigo SDK with the given app id and debug mode off, and the completion callback only
 * logs a success message.
 */
package com.android.afmxpub.mediation.bigo

import android.content.Context

import com.android.afmxpub.utils.LogUtils

import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

object BigoUtils {

    fun initBigo(context: Context, appId: String) {
        val config = AdConfig.Builder().setAppId(appId).setDebug(false).build()
        BigoAdSdk.initialize(context, config) {
            LogUtils.d("BigoAdSdk.initialize success")
        }
    }
}
