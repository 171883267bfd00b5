/*
 * Sets a Crashlytics custom key after cleaning it with fixCpUnitId. Pairs whose cleaned key or
 * value is empty are skipped, and any exception is printed and swallowed.
 */
package com.android.afmxpub.utils;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticUtils {
    public static void setCustomKey(String key, String value) {
        try {
            key = ReportUtils.fixCpUnitId(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
            LogUtils.d("log2Crashlytic====>key:" + key + " value:" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
