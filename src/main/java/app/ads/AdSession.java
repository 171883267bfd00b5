/*
 * Base class for one ad-loading session that reports analytics events. Subclasses supply loading,
 * showing, the loaded check and teardown. The shared code tags each event with this object's
 * random session id, its creation time and the current config's network and placement, then logs
 * it through Firebase Analytics under eventName. Events are sent only once config is set.
 * recordLoadTime stamps the load time and then notifies adTracker.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.ILoadedCallback;
import com.android.afmxpub.bean.XAdError;

import cc.cool.core.CoreApp;

import com.android.afmxpub.bean.NwConfig;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.AppUtilsKt;

public abstract class AdSession {
    public final String eventName;
    public boolean isRemote;
    public ILoadedCallback adTracker;
    public int attempts = 0;
    public NwConfig config;
    public Context context;
    public IAdErrorCallBack adListener;
    public List<NwConfig> loaders;
    /**
     * One random id per session object, sent with every event so all reports from the same session
     * can be grouped.
     */
    public final String sessionId = String.valueOf(UUID.randomUUID());
    public final long createTime = System.currentTimeMillis();
    public long lastReportTime = 0;

    public AdSession(String eventName, boolean isRemote) {
        this.eventName = eventName;
        this.isRemote = isRemote;
    }

    public abstract void destroy();

    public abstract boolean hasLoaded();

    public abstract void onShow();

    public abstract void requestLoad();

    /**
     * Stamps lastReportTime before notifying adTracker, so the callback already sees the new time;
     * a null tracker just skips the notification.
     */
    public final void recordLoadTime() {
        lastReportTime = System.currentTimeMillis();
        ILoadedCallback adLoadCallback = adTracker;
        if (adLoadCallback != null) {
            adLoadCallback.onLoaded();
        }
    }

    /**
     * Maps error codes to events: 3001 reports filled_failed, 3002 and 3003 report show_failed,
     * and any other code sends nothing.
     */
    public final void reportError(XAdError adError2) {
        int i = adError2.code;
        if (i == 3001) {
            reportEvent("filled_failed");
        } else if (i == 3002 || i == 3003) {
            reportEvent("show_failed");
        }
    }

    /**
     * Nothing is logged without a config. create_time stays fixed for the session while
     * report_time is taken on each call, so their difference is the session's age at that event.
     */
    public final void reportEvent(String action) {
        NwConfig nwConfig = config;
        if (nwConfig != null) {
            Bundle bundle = androidx.fragment.app.a_2.f("action", action);
            if (!TextUtils.isEmpty(nwConfig.getNetwork())) {
                bundle.putString("provider", nwConfig.getNetwork());
            }
            // The placement is sanitized before use and, like an empty network, is left out of the
            // bundle if nothing remains.
            String sanitizeName = AppUtilsKt.replaceUnsupportedChars(nwConfig.getPlacement());
            if (!TextUtils.isEmpty(sanitizeName)) {
                bundle.putString("fixCpUnitId", sanitizeName);
            }
            bundle.putString("sessionId", sessionId);
            bundle.putLong("create_time", createTime);
            bundle.putLong("report_time", System.currentTimeMillis());
            bundle.putBoolean("isRemote", isRemote);
            androidx.constraintlayout.core.state.b_2 state = AppUtilsKt.constraintState;
            String name = eventName;
            state.getClass();
            Context appContext = CoreApp.Context;
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent(name, bundle);
        }
    }
}
