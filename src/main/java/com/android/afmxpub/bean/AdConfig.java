/*
 * Records an ad unit's id and type plus a mutable state that starts at STATE_DEFAULT.
 */
package com.android.afmxpub.bean;

public class AdConfig {

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_LOADED = 1;

    public final String unitId; //广告位ID
    public final String adType; //广告位类型
    /**
     * Only STATE_DEFAULT (0) and STATE_LOADED (1) are defined here.
     */
    public int state;      //当前状态

    public AdConfig(String unitId, String adType) {
        this.state = STATE_DEFAULT;
        this.unitId = unitId;
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "unitId='" + unitId + '\'' +
                ", adType='" + adType + '\'' +
                ", state=" + state +
                '}';
    }
}
