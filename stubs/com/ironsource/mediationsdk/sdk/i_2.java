// Stand-in for an obfuscated internal class of the ironSource mediation SDK: the holder of the app's
// listeners, whose fields the listener-dispatch tasks in callback/dispatch read when they run.
// Written from those callers; it holds the listeners set on it and nothing else.
package com.ironsource.mediationsdk.sdk;

public final class i_2 {
    public RewardedVideoListener a_4;
    public InterstitialListener b;
    public OfferwallListener c;
    public SegmentListener d;
}
