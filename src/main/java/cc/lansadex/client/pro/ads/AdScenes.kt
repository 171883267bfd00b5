/*
 * Places where an ad slot is configured; each value keys at most one entry in the config map.
 */
package cc.lansadex.client.pro.ads

enum class AdScenes {
    AppOpen,
    HomeNative,
    ConnectedNative,
    DisconnectedNative,
    ConnectedInterstitial,
    DisconnectedInterstitial,
    LocationInterstitial,
    LocationBanner,
    HomeReward,
    ConnectReward
}
