/*
 * Starts the Yandex mobile ads SDK with an empty completion callback.
 */
package com.android.afmxpub.mediation.yandex

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds

object YandexUtils {
    fun initYandex(context: Context) {
        MobileAds.initialize(context) {
        }
    }
}
