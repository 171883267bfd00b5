package cc.cool.core.data

/**
 * Why a VPN session was closed; reported with the disconnect.
 */
enum class CloseAction {
    NO_TRAFFIC,
    STYLE_CHANGED,
    USER_RELOAD,
    USER_DISCONNECT_FINISH,
    USER_DISCONNECT_ANIMATOR_END,
    RE_CONNECT_ERROR_OUT_OF_RANGE,
    LIMITED_USER,
    REMOTE_PUSH
}
