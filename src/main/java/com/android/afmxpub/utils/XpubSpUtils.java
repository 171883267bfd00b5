/*
 * Wraps one private SharedPreferences file as a lazily created singleton. It offers typed getters
 * with fixed defaults, and putters and removers that either apply in the background or commit
 * synchronously. The context comes from XPubRouter, so it must be ready before the first
 * instance() call. TimeUtils stores its first-init time here, so clear() also wipes that value.
 */
package com.android.afmxpub.utils;

import helper.StringBuilderHelper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.c_2;

import com.android.afmxpub.core.XPubRouter;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class XpubSpUtils {
    /**
     * File name; changing it leaves previously stored values behind in the old file.
     */
    private static final String SPNAME = "xpub_medition";

    /**
     * volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private static volatile XpubSpUtils spUtils;
    private SharedPreferences sp;

    private XpubSpUtils(String name, int mode) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = XPubRouter.getContext().getSharedPreferences(name, mode);
    }

    public static XpubSpUtils instance() {
        if (spUtils == null) {
            synchronized (XpubSpUtils.class) {
                if (spUtils == null) {
                    spUtils = new XpubSpUtils(SPNAME, Context.MODE_PRIVATE);
                }
            }
        }
        return spUtils;
    }

    /**
     * Returns true if the given string is null or is the empty string after
     * white space is removed.
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        clear(false);
    }

    /**
     * commit writes to disk before returning, and its result is ignored here. apply updates memory
     * at once and writes in the background. Either way every key in the file is removed, so
     * TimeUtils.saveInitTime will then record a new first-init time.
     */
    public void clear(boolean isCommit) {
        if (isCommit) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }

    /**
     * Distinguishes a stored value from a missing one, which the getters cannot do when the stored
     * value equals the default.
     */
    public boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Returns -1 when absent, so a stored -1 looks the same as a missing key. As with all getters
     * here, a key holding a different type throws ClassCastException.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * Returns -1 when absent.
     */
    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * Returns -1 when absent; TimeUtils passes 0 explicitly instead.
     */
    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * Returns an empty string when absent.
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    /**
     * Each overload without isCommit takes the background, non-blocking path.
     */
    public void put(@NonNull final String key, final float value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final float value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putFloat(key, value).commit();
        } else {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public void put(@NonNull final String key, final int value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final int value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putInt(key, value).commit();
        } else {
            // For int, long, String and boolean, the non-commit path goes through a helper call
            // rather than an inline editor.
            c_2.w(sp, key, value);
        }
    }

    public void put(@NonNull final String key, final long value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final long value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putLong(key, value).commit();
        } else {
            c_2.x(sp, key, value);
        }
    }


    public void put(@NonNull final String key, final String value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final String value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putString(key, value).commit();
        } else {
            c_2.z(key, sp, value);
        }
    }

    public void put(@NonNull final String key, final Set<String> value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final Set<String> value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putStringSet(key, value).commit();
        } else {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    public void put(@NonNull final String key, final boolean value) {
        put(key, value, false);
    }

    public void put(@NonNull final String key, final boolean value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            StringBuilderHelper.putBoolean(sp, key, value);
        }
    }

    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public void remove(@NonNull final String key, boolean isCommit) {
        if (isCommit) {
            sp.edit().remove(key).commit();
        } else {
            sp.edit().remove(key).apply();
        }
    }
}
