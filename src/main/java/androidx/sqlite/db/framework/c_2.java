package androidx.sqlite.db.framework;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Small builders the ad library shares: report parameters and preference writes that don't wait
 * for the disk.
 */
public final class c_2 {

    private c_2() {
    }

    /** Parameters of one network error report. */
    public static Map<String, String> r(String network, String errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("errCode", errCode);
        return params;
    }

    /** A bundle holding one string. */
    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void w(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void x(SharedPreferences sp, String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void z(String key, SharedPreferences sp, String value) {
        sp.edit().putString(key, value).apply();
    }
}
