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
    SUBSCRIBE_NEW_USER,
    FIRST_LAUNCHE_SKU,
    SUBSCRIBE_LIMITED_TIME,
    NODE_LIST,
    CONNECTED
}
