package helper;

import android.content.SharedPreferences;

/**
 * Small shared helpers of the ad library's preferences and time code.
 */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    /** Writes the flag without waiting for the disk. */
    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The zone id of a whole-hour offset: the prefix and the offset ("GMT+" 3, "GMT" -5). */
    public static String formatOffset(int offset, String prefix) {
        return prefix + offset;
    }
}
