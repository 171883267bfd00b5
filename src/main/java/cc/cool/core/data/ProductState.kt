package cc.cool.core.data

/**
 * Which product offer the remote switch_controller selects.
 */
enum class ProductState {
    Normal,
    NewUser,
    LimitedTime
}
