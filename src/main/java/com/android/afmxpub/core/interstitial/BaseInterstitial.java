/*
 * Base for interstitial ad implementations. It stores the context and placement id given at
 * construction and one event listener. Each notify method turns an ad event into a call on that
 * listener. Subclasses supply load, isLoaded, show and release, and call the notify methods as
 * events occur.
 */
package com.android.afmxpub.core.interstitial;

import android.content.Context;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public abstract class BaseInterstitial implements InterStrategy {
    protected Context mContext ;
    public String mPlacementId ;

    /**
     * Replaced by each setAdCallBack call; the notify methods call it directly, so set it before
     * the ad can raise events.
     */
    private ICommonAdCallBack mInterstitialCallback;

    public BaseInterstitial( Context context , String placementId ){
        mContext = context ;
        mPlacementId = placementId ;
    }

    public void setAdCallBack( ICommonAdCallBack listener ){
        mInterstitialCallback = listener ;
    }

    public void notifyClick(){
        mInterstitialCallback.onClick();
    }

    public void notifyClosed(){
        mInterstitialCallback.onClosed();
    }

    public void notifyError(XAdError error){
        mInterstitialCallback.onError(error);
    }

    /**
     * Passes the string on as the impression's ad source argument.
     */
    public void notifyImpression(String error){
        mInterstitialCallback.onImpression(error);
    }

    public void notifyLoaded(){
        mInterstitialCallback.onLoaded();
    }

}
