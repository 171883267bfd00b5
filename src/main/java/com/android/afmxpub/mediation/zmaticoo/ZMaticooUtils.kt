/*
 * Starts the zMaticoo SDK with an app key and forwards activity pause and resume to it only after
 * start-up has succeeded.
 */
package com.android.afmxpub.mediation.zmaticoo

import android.app.Activity

import com.android.afmxpub.utils.LogUtils
import com.maticoo.sdk.InitConfiguration
import com.maticoo.sdk.core.InitCallback
import com.maticoo.sdk.core.MaticooAds
import com.maticoo.sdk.utils.error.InternalError

object ZMaticooUtils {
    //初始化成功后才转发onPause/onResume
    var isComplete = false

    fun bindOnPause(activity: Activity) {
        if (isComplete) MaticooAds.onPause(activity)
    }

    fun bindOnResume(activity: Activity) {
        if (isComplete) MaticooAds.onResume(activity)
    }

    /**
     * SDK logging is turned off in the configuration, so both outcomes are reported only through
     * LogUtils.
     */
    fun initZMaticoo(key: String) {
        MaticooAds.init(
            InitConfiguration.Builder().appKey(key).logEnable(false).build(),
            object : InitCallback {
                override fun onError(error: InternalError?) {
                    LogUtils.d("initZMaticoo onError $error")
                }

                override fun onSuccess() {
                    isComplete = true
                    LogUtils.d("initZMaticoo onSuccess")
                }
            })
    }
}
