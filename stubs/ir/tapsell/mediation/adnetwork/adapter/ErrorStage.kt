// Stand-in for the Tapsell SDK's error stage (ir.tapsell.mediation.adnetwork.adapter.ErrorStage), which is not
// among the SDK sources copied into src. Written from the callers in ir/tapsell: the stage an ad error
// happened in.
package ir.tapsell.mediation.adnetwork.adapter

enum class ErrorStage {
    SHOW
}
