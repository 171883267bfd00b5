// Stand-in for the Unity Ads SCAR adapter (com.unity3d.scar.adapter.common.GMAEvent), which cannot
// be had here. Written from the callers in this project: only the events they report.
package com.unity3d.scar.adapter.common;

/** The kinds of GMA (Google Mobile Ads) events and errors the SCAR adapter reports. */
public enum GMAEvent {
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
