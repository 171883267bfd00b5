package com.android.afmxpub.core;

import android.os.Handler;
import android.os.Looper;

import com.android.afmxpub.bean.AdScene;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.repository.RepositoryManager;
import com.android.afmxpub.utils.LogUtils;

/**
 * Checks the unit's scene on the worker thread and, when the unit may show, requests the networks
 * and hands the chosen ad to the unit on the main thread; a failed check ends the load as an error.
 */
class CheckAdConfigTask implements Runnable {

    private final BaseAd ad;
    private final boolean isCache;

    CheckAdConfigTask(BaseAd ad, boolean isCache) {
        this.ad = ad;
        this.isCache = isCache;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            AdScene scene = RepositoryManager.get().getScenceConfig(ad.positionKey);
            int state = StragetyProsecutor.checkState(ad.positionKey, scene);
            if (state != 1) {
                LogUtils.d(ad.positionKey + "--> check state error :" + state);
                main.post(() -> ad.onXAdError(new XAdError(state, "check state error")));
                return;
            }
            ad.mConfigList = scene.getConfigs();
            Object result = ad.requestAdInstance(scene, isCache);
            if (result != null && !ad.hasReleased) {
                main.post(() -> {
                    ad.t = result;
                    ad.setAdCallBackAndNotifyLoaded(ad.buildStrategy(result));
                });
            }
        } catch (Throwable e) {
            LogUtils.e(ad.positionKey + "--> checkAdConfig error:" + e.getMessage());
            main.post(() -> ad.onXAdError(new XAdError(e)));
        }
    }
}
