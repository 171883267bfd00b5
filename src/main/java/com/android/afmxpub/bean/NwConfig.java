package com.android.afmxpub.bean;

/**
 * One network entry of an ad scene: which network serves the unit, its placement id there, the
 * display style and the load priority (lower first).
 */
public class NwConfig {
    private String network;
    private String placement;
    private String style;
    private int priority;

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

    @Override
    public String toString() {
        return "NwConfig{network='" + network + "', placement='" + placement + "', style='" + style
                + "', priority=" + priority + '}';
    }
}
