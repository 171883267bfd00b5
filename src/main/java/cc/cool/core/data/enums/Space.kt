package cc.cool.core.data.enums

/**
 * Screens reported to analytics by SpaceReporter.
 */
enum class Space {
    HOME,
    SPLASH,
    AGREEMENT_ACTIVITY,
    DISCONNECT,
    INVITE,
    SUBSCRIBE,
    NODE_LIST
}
