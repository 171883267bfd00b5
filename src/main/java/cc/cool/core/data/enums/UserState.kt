package cc.cool.core.data.enums

/**
 * Subscription state of the user; stored by its name (see toUserState).
 */
enum class UserState {
    Normal,
    Vip,
    VipPaused,
    VipCanceled,
    VipGracePeriod
}
