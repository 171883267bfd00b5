/*
 * Time helpers built on millisecond constants. Their main use is deciding whether a day boundary
 * in a given GMT offset has passed since the first init time, which saveInitTime writes once into
 * XpubSpUtils.
 */
package com.android.afmxpub.utils;

import helper.StringBuilderHelper;


import java.util.TimeZone;

public class TimeUtils {
    public static final long SECONDS = 1000;
    public static final long MIN = 60 * SECONDS;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;
    public static String KEY_FIRST_INIT = "first_init_time";


    public static int compare(long src, long dst) {
        if (src == dst) {
            return 0;
        } else if (src > dst) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns true for offsets outside -12..12. Otherwise it returns true when now, seen in that
     * offset, falls on a different calendar day from the first init time in the device zone. An
     * unsaved init time of 0 is far more than a day away, so it also gives true.
     */
    public static boolean isOffsetArrival(int offset) {
        if (!isValidOffset(offset)) {
            return true;
        }
        String tz = offset > 0 ? StringBuilderHelper.formatOffset(offset, "GMT+") : StringBuilderHelper.formatOffset(offset, "GMT");
        TimeZone timeZone = TimeZone.getTimeZone(tz);

        return !isSameDay(XpubSpUtils.instance().getLong(KEY_FIRST_INIT, 0), TimeZone.getDefault(), System.currentTimeMillis(), timeZone);
    }

    public static boolean isSameDay(long ts1, long ts2, TimeZone timeZone) {
        return isSameDay(ts1, timeZone, ts2, timeZone);
    }

    public static boolean isSameDay(long ts1, TimeZone timeZone1, long ts2, TimeZone timeZone2) {
        long diff = ts1 - ts2;
        // Both tests are needed: equal day indexes alone could match across very different
        // offsets, so the timestamps must also lie within one day of each other.
        return diff < DAY && diff > -DAY && millis2Days(ts1, timeZone1) == millis2Days(ts2, timeZone2);
    }

    public static boolean isValidOffset(int offset) {
        return offset >= -12 && offset <= 12;
    }

    private static long millis2Days(long millis, TimeZone timeZone) {
        // Day index after shifting to local time: with a +8h offset, 72,000,000 ms becomes
        // 100,800,000, which divides to day 1.
        return (millis + (long) timeZone.getOffset(millis)) / DAY;
    }

    public static void saveInitTime() {
        // Only the first call stores a value; later calls keep the original time.
        if(XpubSpUtils.instance().getLong(KEY_FIRST_INIT, 0) == 0){
            XpubSpUtils.instance().put(KEY_FIRST_INIT, System.currentTimeMillis());
        }
    }
}
