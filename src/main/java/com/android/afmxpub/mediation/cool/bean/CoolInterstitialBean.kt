/*
 * Holds an interstitial ad description parsed from JSON and opens the activity that displays it.
 * jsonToCoolInterstitialBean builds an instance through GsonUtils, then show picks the activity by
 * type and passes the callback along.
 */
package com.android.afmxpub.mediation.cool.bean

import android.app.Activity
import com.android.afmxpub.mediation.cool.actions.CoolActivity
import com.android.afmxpub.mediation.cool.actions.CoolInterstitialActivity
import com.android.afmxpub.mediation.cool.callbacks.CoolInterstitialCallBack
import com.android.afmxpub.utils.GsonUtils
import com.android.afmxpub.utils.LogUtils

class CoolInterstitialBean(
    val placement: String,
    val url: String,
    val image: String,
    val title: String,
    val type :Int,
    val countdown :Int
) : CoolBean(placement) {
    override fun toString(): String {
        return "CoolInterstitialBean{" +
                "placement=" + placement +
                ", url=" + url +
                ", image=" + image +
                ", title=" + title +
                ", type=" + type +
                ", countdown=" + countdown +
                '}'
    }

    companion object {
        /**
         * Returns whatever GsonUtils.fromJson yields, including null, so callers must check the
         * result.
         */
        fun jsonToCoolInterstitialBean(json: String): CoolInterstitialBean? {
            LogUtils.d("jsonToCoolInterstitialBean json = $json")
            return GsonUtils.fromJson(json, CoolInterstitialBean::class.java)
        }
    }

    /**
     * CoolActivity receives only the callback, not this bean, so the bean's fields reach only
     * CoolInterstitialActivity.
     */
    fun show(activity: Activity, callback: CoolInterstitialCallBack) {
        // type 3 is shown in CoolActivity, all others in CoolInterstitialActivity
        if(type == 3){
            CoolActivity.launch(activity,callback)
        }else{
            CoolInterstitialActivity.launch(activity,this,callback)
        }

    }
}
