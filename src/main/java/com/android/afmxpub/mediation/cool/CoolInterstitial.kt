/*
 * Serves an interstitial from a config held locally rather than fetched per request. startLoading
 * reads the JSON for this placement from RepositoryManager, parses it into a CoolInterstitialBean
 * and reports either loaded or an error to the base class. Being loaded means only that a bean is
 * held. show hands the bean the activity and this object as its callback, and the impression,
 * click and close overrides forward those events to the base notifiers.
 */
package com.android.afmxpub.mediation.cool

import android.app.Activity
import android.content.Context

import com.android.afmxpub.bean.AdType
import com.android.afmxpub.bean.XAdError
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache
import com.android.afmxpub.mediation.cool.bean.CoolInterstitialBean
import com.android.afmxpub.mediation.cool.callbacks.CoolInterstitialCallBack
import com.android.afmxpub.repository.RepositoryManager
import com.android.afmxpub.utils.LogUtils

class CoolInterstitial(context: Context, placementId: String) : BaseInterstitialWithCache(context, placementId), CoolInterstitialCallBack {
    private var bean: CoolInterstitialBean? = null

    override fun isLoaded(): Boolean {
        return (bean != null)
    }

    override fun release() {
        bean = null
    }

    override fun onImpression() {
        notifyImpression(mPlacementId)
    }

    override fun onClick() {
        notifyClick()
    }

    override fun onClose() {
        notifyClosed()
    }

    override fun show(activity: Activity?) {
        super.show(activity)
        // Nothing is shown when no bean is held. The bean gets this object so that its screens
        // report back through the overrides above.
        bean?.show(activity!!, this)
    }

    override fun startLoading() {
        val json = RepositoryManager.get().getCoolAdvConfig(AdType.Interstitial, mPlacementId)
        LogUtils.d("CoolInterstitial config = $json")
        bean = CoolInterstitialBean.jsonToCoolInterstitialBean(json)
        LogUtils.d("CoolInterstitial bean = $bean")
        // When parsing yields no bean, the load fails with code 3001 instead of reporting loaded.
        if (bean != null) {
            notifyLoaded()
        } else {
            notifyError(XAdError(3001, "cool interstitial load error empty config"))
        }
    }
}
