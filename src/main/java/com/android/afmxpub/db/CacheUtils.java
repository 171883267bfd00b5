package com.android.afmxpub.db;

import com.android.afmxpub.bean.AdImpRecord;

import kotlin.jvm.internal.n_2;

/**
 * Per-unit, per-day impression records of the ad library, kept in the app's impression store.
 */
public class CacheUtils {

    public static void saveImpression(String positionKey) {
        n_2.O(positionKey);
    }

    /** Today's record of the unit, or null when it has shown nothing today. */
    public static AdImpRecord getRecordByDay(String positionKey) {
        return n_2.t(positionKey);
    }
}
