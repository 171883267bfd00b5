package sg.bigo.ads.controller.d.esTa

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object akAtJbxr {
    @JvmField var HcWTO = "HcWTO"
    @JvmField var oHL = "oHL"
}
