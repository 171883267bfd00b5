// Stand-in for the Tapsell SDK's show completion state (ir.tapsell.mediation.ad.show.AdShowCompletionState),
// which is not among the SDK sources copied into src. Written from the callers in ir/tapsell and XPub's
// Tapsell adapter: how a full-screen ad's show ended.
package ir.tapsell.mediation.ad.show

enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN
}
