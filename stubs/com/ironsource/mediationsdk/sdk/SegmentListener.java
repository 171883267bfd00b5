// Stand-in for the ironSource mediation SDK's segment listener, which cannot be had here.
// Written from the callers in this project (callback/dispatch/SegmentReceivedTask).
package com.ironsource.mediationsdk.sdk;

public interface SegmentListener {
    void onSegmentReceived(String segment);
}
