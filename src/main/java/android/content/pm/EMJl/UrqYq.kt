package android.content.pm.EMJl

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object UrqYq {
    @JvmField var PlqmRudpt = "PlqmRudpt"
    @JvmField var RbKVthpNcUP = "RbKVthpNcUP"
    @JvmField var ICqBp = "ICqBp"
    @JvmField var rvIRTZFBAnImE = "rvIRTZFBAnImE"
}
