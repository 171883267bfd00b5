/*
 * Builds parameter maps for placement-level ad events, such as show, open, click, close, reward
 * and capping, and hands each one on to be reported. Most methods pass their map to reportEvent,
 * inherited from BaseEventReporter, which receives the shared AdUnitEventManager in the
 * constructor. Whether an event is actually sent depends on that manager's tables for its ad unit:
 * for example, reward, start and end reports produce nothing on an interstitial manager.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import android.text.TextUtils;

import reporters.BaseEventReporter;

import java.util.HashMap;
import java.util.Map;

public final class PlacementEventReporter extends BaseEventReporter {
    public PlacementEventReporter(AdUnitEventManager adUnitEventManager) {
        super(adUnitEventManager);
    }

    public final void reportSessionCapped() {
        reportEvent(AdUnitEvent.SESSION_CAPPED, null);
    }

    public final void reportShowAd(String placement) {
        HashMap params = androidx.fragment.app.a_2.v("placement", placement);
        reportEvent(AdUnitEvent.SHOW_AD, params);
    }

    public final void reportShowAdFailed(String placement, int errorCode, String reason, String ext1) {
        HashMap params = androidx.fragment.app.a_2.v("placement", placement);
        // errorCode goes into the map as a boxed Integer, and reason is stored even when null.
        params.put("errorCode", errorCode);
        params.put("reason", reason);
        // TextUtils.isEmpty is true for both null and "", so either value leaves ext1 out of the
        // payload entirely.
        if (!TextUtils.isEmpty(ext1)) {
            params.put("ext1", ext1);
        }
        reportEvent(AdUnitEvent.SHOW_AD_FAILED, params);
    }

    public final void reportAdClosed(String placement, String ext1) {
        HashMap params = androidx.fragment.app.a_2.v("placement", placement);
        if (!TextUtils.isEmpty(ext1)) {
            params.put("ext1", ext1);
        }
        reportEvent(AdUnitEvent.AD_CLOSED, params);
    }

    // Sent with the given timestamp; the duration is only added when non-zero.
    public final void reportAdRewarded(String placement, String rewardName, int rewardAmount, long timestamp, String transId, long duration, Map<String, Object> extraParams, String dynamicUserId) {
        HashMap params = new HashMap();
        params.put("placement", placement);
        params.put("rewardName", rewardName);
        params.put("rewardAmount", rewardAmount);
        params.put("transId", transId);
        if (duration != 0) {
            params.put("duration", duration);
        }
        // Extras go in after the fixed keys, so an extra named placement or transId replaces the
        // argument; dynamicUserId, added after, in turn overrides an extra of the same name.
        params.putAll(extraParams);
        if (!TextUtils.isEmpty(dynamicUserId)) {
            params.put("dynamicUserId", dynamicUserId);
        }
        // Calls the manager itself rather than reportEvent, which is how the timestamp argument
        // reaches the dispatched event; in sendEvent these params then override any base
        // parameters with the same keys.
        eventManager.sendEvent(AdUnitEvent.AD_REWARDED, params, timestamp);
    }

    public final void reportShowAdChance(boolean hasChance) {
        HashMap params = new HashMap();
        // The flag is stored as the string "true" or "false", not as a JSON boolean.
        params.put("status", String.valueOf(hasChance));
        reportEvent(AdUnitEvent.SHOW_AD_CHANCE, params);
    }

    public final void reportShowAdSuccess(String placement) {
        reportEvent(AdUnitEvent.SHOW_AD_SUCCESS, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportAdOpened(String placement) {
        reportEvent(AdUnitEvent.AD_OPENED, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportAdClicked(String placement) {
        reportEvent(AdUnitEvent.AD_CLICKED, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportAdStarted(String placement) {
        reportEvent(AdUnitEvent.AD_STARTED, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportAdEnded(String placement) {
        reportEvent(AdUnitEvent.AD_ENDED, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportAdVisible(String placement) {
        reportEvent(AdUnitEvent.AD_VISIBLE, androidx.fragment.app.a_2.v("placement", placement));
    }

    public final void reportPlacementCapped(String placement) {
        reportEvent(AdUnitEvent.PLACEMENT_CAPPED, androidx.fragment.app.a_2.v("placement", placement));
    }
}
