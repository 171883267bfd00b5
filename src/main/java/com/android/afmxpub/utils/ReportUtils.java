/*
 * Builds analytics events for ad lifecycle actions and sends them to a static reporter registered
 * through setReporterInstance. fixCpUnitId turns placement IDs into key-safe strings for these
 * events and for Crashlytics custom keys.
 */
package com.android.afmxpub.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.sqlite.db.framework.c_2;

import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.callback.IReporter;
import com.android.afmxpub.core.BaseAd;

import ir.tapsell.sentry.di.zRKD.ebsEBPHUxiFgU;

import java.util.Map;

import sg.bigo.ads.controller.d.esTa.akAtJbxr;

public class ReportUtils {
    private static IReporter mReporter;

    /**
     * A null or empty input returns a fixed constant. Otherwise a constant substring and every "/"
     * become "_", and outer whitespace is trimmed. If an exception occurs, the input comes back
     * unchanged.
     */
    public static String fixCpUnitId(String cpUnitId) {
        try {
            if (TextUtils.isEmpty(cpUnitId)) {
                return akAtJbxr.oHL;
            }
            return cpUnitId.replace(ebsEBPHUxiFgU.kuTsWRs, "_").replace("/", "_").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpUnitId;
    }

    private static Map<String, String> getMap(String network, String errCode) {
        return c_2.r(network, errCode);
    }

    public static void log(String unitId, NwConfig config, String errCode) {
        // Placeholder network name used when no config is given.
        String network = "error_key";
        if (config != null) {
            network = config.getNetwork();
        }
        log(unitId, network, errCode);
    }

    public static void log(String unitId, String network, String errCode) {
        // Returns at once when no reporter has been registered.
        if (mReporter == null) {
            return;
        }

        Map<String, String> params = getMap(network, errCode);
    }

    /**
     * Returns without reporting when the ad has no request config. Provider and unit ID are added
     * only when they are non-empty, and the unit ID is cleaned the same way as Crashlytics keys.
     */
    public static void logAdEvent(BaseAd baseAd, String action) {
        NwConfig requestConfig = baseAd.requestConfig;
        if (requestConfig == null) {
            return;
        }
        Bundle p = c_2.d("action", action);
        if (!TextUtils.isEmpty(requestConfig.getNetwork())) {
            p.putString("provider", requestConfig.getNetwork());
        }
        String unitId = requestConfig.getPlacement();
        unitId = fixCpUnitId(unitId);
        if (!TextUtils.isEmpty(unitId)) {
            p.putString("fixCpUnitId", unitId);
        }
        if (action.equals("show")) {
            if (baseAd.impressionAdNetwork != null && !baseAd.impressionAdNetwork.isEmpty()) {
                // Keeps at most 99 characters: a 150-character network name is cut to its first
                // 99.
                String s = baseAd.impressionAdNetwork.length() > 99 ? baseAd.impressionAdNetwork.substring(0, 99) : baseAd.impressionAdNetwork;
                p.putString("impressionAdNetwork", s);
            }
        }
        p.putString("sessionId", baseAd.uuid);
        p.putLong("create_time", baseAd.createTime);
        p.putLong("report_time", System.currentTimeMillis());
        p.putBoolean("isRemote", baseAd.isRemote);
        // The event is filed under the ad's positionKey, with the bundle as its parameters.
        mReporter.report(baseAd.positionKey, p);
    }

    public static void setReporterInstance(IReporter o) {
        mReporter = o;
    }


}
