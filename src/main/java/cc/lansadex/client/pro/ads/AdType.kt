/*
 * Ad formats a config can name; Reward and Reward2 are distinct values with distinct strings.
 */
package cc.lansadex.client.pro.ads

enum class AdType {
    Interstitial,
    Banner,
    Native,
    AppOpen,
    Reward,
    Reward2
}
