/*
 * String format names; INTERSTITIAL's "inter" matches XReward's AdMob style check.
 */
package com.android.afmxpub.constant;

public interface AdType {

    String BANNER = "banner";
    String NATIVE = "native";

    String INTERSTITIAL = "inter";
    String APPOPEN = "appopen";
    String REWARD = "reward";

}
