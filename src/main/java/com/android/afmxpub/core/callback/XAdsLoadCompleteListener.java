/*
 * Listener for the end of loading a batch of ad configs: one of the state codes below, plus the
 * configs that succeeded and those that failed.
 */
package com.android.afmxpub.core.callback;

import com.android.afmxpub.bean.AdConfig;

import java.util.List;

/**
 * Desc: XPubAd加载完成回调接口
 */
public interface XAdsLoadCompleteListener {

    int STATE_SUCCESS = 0 ;
    int STATE_TIME_OUT = 1 ;
    int STATE_COMPLETE = 2 ;

    void onComplete( int code , List<AdConfig> success , List<AdConfig> faileds);
}
