package com.google.android.gms.measurement.sdk.GY

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object lrHWJuxbaHCqZH {
    @JvmField var ChdtlD = "ChdtlD"
    @JvmField var YcixLJo = "YcixLJo"
}
