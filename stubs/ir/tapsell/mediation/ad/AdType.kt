// Stand-in for the Tapsell SDK's ad formats (ir.tapsell.mediation.ad.AdType), which are not among the SDK
// sources copied into src. Written from the callers in ir/tapsell.
package ir.tapsell.mediation.ad

enum class AdType {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    REWARDED,
    APP_OPEN,
    PRE_ROLL
}
