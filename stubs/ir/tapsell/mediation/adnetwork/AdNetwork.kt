// Stand-in for the Tapsell SDK's ad-network naming (ir.tapsell.mediation.adnetwork.AdNetwork), which is not
// among the SDK sources copied into src. Written from the callers in ir/tapsell: they name only the legacy
// Tapsell network.
package ir.tapsell.mediation.adnetwork

object AdNetwork {
    enum class Name {
        Legacy
    }
}
