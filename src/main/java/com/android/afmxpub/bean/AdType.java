/*
 * Enumerates the five ad formats; XReward reports itself as Reward.
 */
package com.android.afmxpub.bean;

public enum AdType {

    Banner,
    Native,
    Interstitial,
    Reward,
    AppOpen
}
