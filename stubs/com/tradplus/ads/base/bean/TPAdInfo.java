// Stand-in for the TradPlus SDK (com.tradplus.ads), which cannot be had here. Written from the callers
// in this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is
// reached).
package com.tradplus.ads.base.bean;

/** What the SDK tells of a loaded or shown ad. */
public class TPAdInfo {
    public String tpAdUnitId;
    public String adSourceName;
}
