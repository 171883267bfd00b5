package cc.cool.core.ads

/** Ad step reported by SpaceReporter as ad_action. */
enum class AdAction {
    Request,
    Filled,
    Error,
}
