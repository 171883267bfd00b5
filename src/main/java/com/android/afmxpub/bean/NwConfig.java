package com.android.afmxpub.bean;

import java.util.List;

/**
 * One network entry of an ad scene: which network serves the unit, its placement id there, the
 * display style and the load priority (lower first).
 */
public class NwConfig {
    private String network;
    private String placement;
    private String style;
    private int priority;
    /** Weight of this network when several of one priority fill. */
    private int rate;
    /** Countries the network serves for this unit; empty for all. */
    private List<String> countries;

    public String getNetwork() {
        return network;
    }

    public String getPlacement() {
        return placement;
    }

    public String getStyle() {
        return style;
    }

    public int getPriority() {
        return priority;
    }

    public int getRate() {
        return rate;
    }

    public List<String> getCountries() {
        return countries;
    }

    @Override
    public String toString() {
        return "NwConfig{network='" + network + "', placement='" + placement + "', style='" + style
                + "', priority=" + priority + ", rate=" + rate + '}';
    }
}
