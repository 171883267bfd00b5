package com.tradplus.ads.common.serialization.annotation.AnR

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object WiLb {
    @JvmField var ieiGgr = "ieiGgr"
}
