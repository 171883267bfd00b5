/*
 * Initializes the ad SDK with the given app key and secret, setting GDPR consent to granted before
 * the initialize call.
 */
package com.android.afmxpub.mediation.xiaomi

import android.content.Context

import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk

internal object XiaomiUtils {

    fun initSdk(context: Context, appKey: String, appSecret: String) {
        AdGlobalSdk.setGDPRConsent(true)
        //SDK 初始化
        AdGlobalSdk.initialize(context, appKey, appSecret)
    }

}
