package com.android.afmxpub.bean;

/** Impressions of one unit on one day: how many, and when the last one was shown. */
public class AdImpRecord {
    public int times;
    public long lastDisplay;

    public int getTimes() {
        return times;
    }

    public long getLastDisplay() {
        return lastDisplay;
    }
}
