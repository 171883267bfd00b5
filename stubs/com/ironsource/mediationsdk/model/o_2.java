// Stand-in for an obfuscated enum of the ironSource mediation SDK: the unit of an ad placement's
// capping, which ironsource/FrequencyUnitMap maps to switch cases. Written from that caller.
package com.ironsource.mediationsdk.model;

public enum o_2 {
    PER_DAY,
    PER_HOUR
}
