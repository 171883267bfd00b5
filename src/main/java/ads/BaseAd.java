package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.Loadable;
import com.android.afmxpub.bean.XAdError;
import listener.AdEventListener;

/**
 * Base of the app's AdMob holders. The SDK callbacks report through {@link #callback} or the
 * notify methods, which pass the events on to the loader set as {@link #getListener() listener}.
 */
public abstract class BaseAd implements Loadable {
    public final Context context;
    public final String adUnitId;
    /** 0 app open, 1 interstitial, 2 native, 3 rewarded, 4 banner. */
    public final int adType;
    public boolean loaded;
    /** Display style of the unit ("rect" banners are 300x250). */
    public String adSize;
    public Object extra;
    /** Amount of the reward the user earned from this rewarded ad; 0 until earned. */
    public int earnedReward;
    /** Where a banner puts itself once loaded, if set. */
    public ViewGroup container;
    private AdEventListener listener;
    public final Events callback = new Events();

    public BaseAd(Context context, String adUnitId, int adType) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adType = adType;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Shows a loaded full-screen ad; holders that can show override it. */
    public void show(Activity activity) {
    }

    /** Builds the view of a loaded native ad; native holders override it. */
    public View createView(Context context) {
        return null;
    }

    public void notifyLoaded() {
        if (listener != null) listener.onLoaded();
    }

    public void notifyError(XAdError error) {
        if (listener != null) listener.onError(error);
    }

    public void notifyLoadFailed(XAdError error) {
        notifyError(error);
    }

    public void notifyShown() {
        if (listener != null) listener.onImpression();
    }

    /** Ad events as the SDK callbacks report them. */
    public final class Events {
        public void onLoaded() {
            notifyLoaded();
        }

        public void onError(XAdError error) {
            notifyError(error);
        }

        public void onShown() {
            notifyShown();
        }

        public void onClicked() {
            if (listener != null) listener.onClick();
        }

        public void onClosed() {
            if (listener != null) listener.onClosed();
        }
    }
}
