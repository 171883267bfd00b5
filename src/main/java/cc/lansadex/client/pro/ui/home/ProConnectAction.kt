/*
 * Names six connect steps, from Open through Connected to Close or Error.
 */
package cc.lansadex.client.pro.ui.home

enum class ProConnectAction {
    Open,
    Connect,
    Connected,
    Reload,
    Close,
    Error,
}
