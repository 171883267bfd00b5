// Stand-in for the Tapsell SDK's fill status of one ad network in a waterfall
// (ir.tapsell.mediation.ad.request.AdNetworkFillStatus), which is not among the SDK sources copied into src.
// Written from the callers in ir/tapsell: a network the waterfall did not reach.
package ir.tapsell.mediation.ad.request

enum class AdNetworkFillStatus {
    UNREACHED
}
