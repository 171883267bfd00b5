/*
 * Checks whether an ad session's event may load, then either starts the load or reports the
 * failure. checkAdState looks up the event's AdScene, gets a state from AppUtilsKt.checkAdScene
 * and, only when that state is 1, copies the scene's configs into the session's loaders.
 * onCheckResult, given a state of 1, resets attempts and calls requestLoad; any other state goes
 * to adListener as an XAdError. kind chooses how the session is treated: 0 as AppOpenAdLoader, 1
 * as InterstitialAdLoader, any other value through AdSession directly.
 */
package ad.cache;

import app.ads.AdSession;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.bean.AdScene;
import config.AdConfigManager;
import kotlinx.coroutines.AppUtilsKt;
import com.android.afmxpub.bean.XAdError;
import org.slf4j.helpers.c_2;
import task.AdCheckTask;

public final class AdStateCheckTask extends AdCheckTask {

    public final AdSession ad;

    /**
     * kind must match the session's class: kind 0 with a session that is not an AppOpenAdLoader,
     * or kind 1 with one that is not an InterstitialAdLoader, throws ClassCastException in each
     * method.
     */
    public final int kind;

    public AdStateCheckTask(AdSession ad,int k) {
        this.kind =k;
        this.ad = ad;
    }

    @Override
    public final Integer checkAdState() {
        switch (kind){
            case 0:
            {

                AdScene scene = AdConfigManager.getInstance().getAdScene(((AppOpenAdLoader) this.ad).eventName);

                int state = AppUtilsKt.checkAdScene(((AppOpenAdLoader) this.ad).eventName, scene);
                // loaders is assigned only on state 1, so a failed check leaves the session's
                // earlier loaders in place.
                if (state == 1){
                    ((AppOpenAdLoader) this.ad).loaders=scene.getConfigs();
                }
                return state;
            }

            case 1:
            {
                AdScene scene = AdConfigManager.getInstance().getAdScene(((InterstitialAdLoader) ad).eventName);
                int state = AppUtilsKt.checkAdScene(((InterstitialAdLoader) ad).eventName, scene);
                if (state == 1) {
                    ((InterstitialAdLoader) ad).loaders = scene.getConfigs();
                }
                return state;
            }

            default:{
                AdScene scene = AdConfigManager.getInstance().getAdScene(ad.eventName);

                c_2.Z(ad.eventName + "--> " +  scene.toString());
                int state = AppUtilsKt.checkAdScene(ad.eventName, scene);
                if (state == 1) {
                    ad.loaders = scene.getConfigs();
                }
                return state;
            }
        }

    }

    @Override
    public final void onCheckResult(Integer result) {
        switch (kind){
            case 0: {
                // attempts goes back to 0 before requestLoad, so each load that passes the check
                // starts from a zero count.
                if (result.intValue() == 1) {
                    ((AppOpenAdLoader) ad).attempts = 0;
                    ((AppOpenAdLoader) ad).requestLoad();
                } else {
                    c_2.Z(((AppOpenAdLoader) ad).eventName + "--> check state error :" + result);

                    // The failing state value is passed to XAdError together with the message;
                    // with no listener set, the failure is only logged.
                    IAdErrorCallBack adCallback = ((AppOpenAdLoader) ad).adListener;
                    if (adCallback != null) {
                        adCallback.onError(new XAdError(result, "check state error"));
                    }
                }
                break;
            }
            case 1: {


                if (result.intValue() == 1) {
                    ((InterstitialAdLoader) ad).attempts = 0;
                    ((InterstitialAdLoader) ad).requestLoad();
                } else {
                    c_2.Z(((InterstitialAdLoader) ad).eventName + "--> check state error :" + result);

                    IAdErrorCallBack adCallback = ((InterstitialAdLoader) ad).adListener;
                    if (adCallback != null) {
                        adCallback.onError(new XAdError(result, "check state error"));
                    }
                }
                break;
            }

            default:{

                // Same handling as the typed branches, but through the AdSession fields
                // themselves.
                if (result.intValue() == 1) {
                    ad.attempts = 0;
                    ad.requestLoad();
                } else {
                    c_2.Z(ad.eventName + "--> check state error :" + result);

                    IAdErrorCallBack adCallback = ad.adListener;
                    if (adCallback != null) {
                        adCallback.onError(new XAdError(result, "check state error"));
                    }
                }

            }
        }
    }

    /**
     * A check that threw (for example on a scene that could not be read) ends the load as an
     * error, as DispatchTask method 2 does: kind 0 app open, 1 interstitial, other kinds the base.
     */
    @Override
    public final void onCheckError(Throwable error) {
        // The casts only verify that kind matches the session's class, and they throw when it does
        // not; every field read afterwards belongs to AdSession.
        AdSession session = kind == 0 ? (AppOpenAdLoader) ad : kind == 1 ? (InterstitialAdLoader) ad : ad;
        c_2.Z(session.eventName + "--> checkAdConfig error:" + error.getMessage());
        IAdErrorCallBack adCallback = session.adListener;
        if (adCallback != null) {
            adCallback.onError(new XAdError(error));
        }
    }
}
