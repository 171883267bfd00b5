package com.iab.omid.library.xiaomi.adsession.media.Qky

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object zItJgLziVUVWA {
    @JvmField var OxAd = "OxAd"
    @JvmField var mKYUou = "mKYUou"
    @JvmField var PbuEl = "PbuEl"
}
