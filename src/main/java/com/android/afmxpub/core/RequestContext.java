package com.android.afmxpub.core;

import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.IRewardAdCallback;

import java.util.Map;

/**
 * The callback of one network request while BaseAd waits for a priority group: a load puts the
 * built ad under its config, an error puts null, so BaseAd can count the answers.
 */
class RequestContext implements IRewardAdCallback {

    BaseAd ad;
    NwConfig config;
    Map<NwConfig, Object> resultMap;
    Object built;

    @Override
    public void onLoaded() {
        synchronized (resultMap) {
            resultMap.put(config, built);
        }
    }

    @Override
    public void onError(XAdError adError) {
        synchronized (resultMap) {
            resultMap.put(config, null);
        }
    }

    @Override
    public void onImpression(String adSource) {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
    }
}
