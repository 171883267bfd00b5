package io.appmetrica.analytics.coreutils.internal.services.hnhN

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object dHMkg {
    @JvmField var WMGBXCAsaogRN = "WMGBXCAsaogRN"
}
