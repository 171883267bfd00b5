package com.ot.pubsub.b.VDDc

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object JjCsVHHrR {
    @JvmField var YJzoyAY = "YJzoyAY"
    @JvmField var aNs = "aNs"
    @JvmField var KFWaZqXNaCMOjC = "KFWaZqXNaCMOjC"
}
