/*
 * Three control states an ad config can carry, parsed from the strings Close, Auto and Open.
 */
package cc.lansadex.client.pro.ads

enum class AdControl {
    Close,
    Auto,
    Open
}
