/*
 * Four status labels that an ad can be in.
 */
package cc.lansadex.client.pro.ads

enum class AdState {
    Created,
    Cached,
    Error,
    Shown
}
