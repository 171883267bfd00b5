package sg.bigo.ads.core.e.a.a.a.sGD

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object nWLkLC {
    @JvmField var fMVOvacghRjlP = "fMVOvacghRjlP"
    @JvmField var WwztveXxpQ = "WwztveXxpQ"
}
