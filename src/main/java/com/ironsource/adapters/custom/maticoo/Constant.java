/*
 * Holds string keys and the mediation platform tag the adapters share.
 */
package com.ironsource.adapters.custom.maticoo;

public class Constant {
    public static final String ADAPTER_PLAT = "ironsource";
    public static final String APP_KEY = "app_key";
    public static final String PLACEMENT_ID = "placement_id";
}
