// Stand-in for the ironSource mediation SDK's placement (com.ironsource.mediationsdk.model.Placement),
// which cannot be had here. Written from the callers in this project: the rewarded-video tasks carry it.
package com.ironsource.mediationsdk.model;

/** A placement of an ad unit, as the SDK names it to its listeners. */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement name: " + placementName;
    }
}
