package cc.lansadex.client.pro.presents

/**
 * Connect actions reported for the home screen connect control; the name is the reported value.
 */
enum class ProConnectAction {
    Open,
    Reload,
    RelConnected,
    Close,
    Error,
}
