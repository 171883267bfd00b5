/*
 * Callback through which a displayed Cool interstitial reports impression, close and click.
 */
package com.android.afmxpub.mediation.cool.callbacks

interface CoolInterstitialCallBack {
    fun onImpression()
    fun onClose()
    fun onClick()
}
