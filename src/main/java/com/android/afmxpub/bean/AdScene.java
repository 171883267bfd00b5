package com.android.afmxpub.bean;

import java.util.List;

/**
 * Ad config of one unit, parsed from the remote config: the networks to try and the show limits
 * (frequency per day, interval in seconds, delay in minutes after install, GMT offset of the
 * first-day check).
 */
public class AdScene {
    private List<NwConfig> configs;
    private int frequency;
    private int interval;
    private int delay;
    private int gmtOffset;
    private int timeout;
    private int cacheTimeout;
    private boolean autoCache;

    public List<NwConfig> getConfigs() {
        return configs;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public int getDelay() {
        return delay;
    }

    public int getGmtOffset() {
        return gmtOffset;
    }

    /** Seconds a display load waits for the networks. */
    public int getTimeout() {
        return timeout;
    }

    /** Seconds a preload waits for the networks. */
    public int getCacheTimeout() {
        return cacheTimeout;
    }

    /** Whether the unit refills its cache after an ad is taken. */
    public boolean isAutoCache() {
        return autoCache;
    }

    @Override
    public String toString() {
        return "AdScene{configs=" + configs + ", frequency=" + frequency + ", interval=" + interval
                + ", delay=" + delay + ", gmtOffset=" + gmtOffset + ", timeout=" + timeout
                + ", cacheTimeout=" + cacheTimeout + ", autoCache=" + autoCache + '}';
    }
}
