// Stand-in for the Unity Ads SDK class com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler,
// which cannot be had here. Written from the callers in this project, which only hold a reference
// to it; it has no members of its own.
package com.unity3d.services.ads.gmascar.handlers;

/** The Unity Ads handler of a SCAR interstitial's events. */
public class ScarInterstitialAdHandler {
}
