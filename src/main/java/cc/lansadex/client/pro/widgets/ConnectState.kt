package cc.lansadex.client.pro.widgets

/**
 * The look of the home connect button.
 */
enum class ConnectState {
    Connected,
    UnConnected,
    Connecting,
}
