/*
 * Parses a JSON array of ad settings into a map from scene to AdConfig and caches that map in a
 * file-level variable. getAdConfig fills the cache from the built-in default array on first use.
 * restAdsConfig replaces the cache with the parsed result of a supplied string. Entries with an
 * unknown provider, scene, state or type are skipped, and a later entry for the same scene
 * replaces an earlier one. Any exception during parsing yields an empty map.
 */
@file:JvmName("AdConfigKt")

package cc.lansadex.client.pro.ads

import org.json.JSONArray

/**
 * Null until getAdConfig first runs or restAdsConfig sets it.
 */
private var localConfig: HashMap<AdScenes, AdConfig>? = null
fun getAdConfig(): HashMap<AdScenes, AdConfig> {
    if (localConfig == null) {
        localConfig = loadAds()
    }
    // Non-null here because loadAds returns a map on every path, empty on failure.
    return localConfig!!
}

/**
 * An empty or malformed string leaves an empty map in the cache, not the previous one. Because the
 * cache is then non-null, getAdConfig will not fall back to the default afterwards.
 */
fun restAdsConfig(config: String) {
    localConfig = loadAds(config)
}

/**
 * The default array has nine entries, all Admob, and none for HomeReward. Lookups for HomeReward
 * miss unless a supplied config adds it.
 */
fun loadAds(
    config: String = "[{\"scenes\":\"AppOpen\",\"provider\":\"Admob\",\"state\":\"Auto\",\"type\":\"AppOpen\",\"key\":\"ADMOB_APP_OPEN_AD_UNIT_ID\"},{\"scenes\":\"HomeNative\",\"provider\":\"Admob\",\"state\":\"Open\",\"type\":\"Native\",\"key\":\"ADMOB_HOME_NATIVE_AD_UNIT_ID\"},{\"scenes\":\"ConnectReward\",\"provider\":\"Admob\",\"state\":\"Open\",\"type\":\"Reward2\",\"key\":\"ADMOB_CONNECT_REWARD_AD_UNIT_ID\"},{\"scenes\":\"ConnectedNative\",\"provider\":\"Admob\",\"state\":\"Open\",\"type\":\"Native\",\"key\":\"ADMOB_CONNECTED_NATIVE_AD_UNIT_ID\"},{\"scenes\":\"DisconnectedNative\",\"provider\":\"Admob\",\"state\":\"Open\",\"type\":\"Native\",\"key\":\"ADMOB_DISCONNECTED_NATIVE_AD_UNIT_ID\"},{\"scenes\":\"ConnectedInterstitial\",\"state\":\"Close\",\"type\":\"Interstitial\",\"provider\":\"Admob\",\"key\":\"ADMOB_CONNECTED_INTERSTITIAL_AD_UNIT_ID\"},{\"scenes\":\"DisconnectedInterstitial\",\"provider\":\"Admob\",\"state\":\"Close\",\"type\":\"Interstitial\",\"key\":\"ADMOB_DISCONNECTED_INTERSTITIAL_AD_UNIT_ID\"},{\"scenes\":\"LocationInterstitial\",\"provider\":\"Admob\",\"state\":\"Close\",\"type\":\"Interstitial\",\"key\":\"ADMOB_LOCATION_INTERSTITIAL_AD_UNIT_ID\"},{\"scenes\":\"LocationBanner\",\"provider\":\"Admob\",\"state\":\"Open\",\"type\":\"Banner\",\"key\":\"ADMOB_LOCATION_BANNER_AD_UNIT_ID\"}]"
): HashMap<AdScenes, AdConfig> {
    val list = hashMapOf<AdScenes, AdConfig>()
    // Empty input returns an empty map without invoking the JSON parser.
    if (config.isEmpty()) {
        return list
    }
    return try {
        val array = JSONArray(config)
        val length = array.length()
        for (i in 0 until length) {
            val adJson = array.getJSONObject(i)
            // getString throws if a field is missing. That aborts the whole parse through the
            // catch below and discards the entries already read.
            val key = adJson.getString("key")
            val provider = when (adJson.getString("provider")) {
                "Facebook" -> {
                    AdProvider.Facebook
                }
                "Admob" -> {
                    AdProvider.Admob
                }
                else -> {
                    // continue moves on to the next array element, so this entry is dropped
                    // silently rather than failing the parse.
                    continue
                }

            }
            val scenes = when (adJson.getString("scenes")) {
                "AppOpen" -> AdScenes.AppOpen
                "DisconnectedNative" -> AdScenes.DisconnectedNative
                "ConnectedNative" -> AdScenes.ConnectedNative
                "HomeNative" -> AdScenes.HomeNative
                "ConnectedInterstitial" -> AdScenes.ConnectedInterstitial
                "DisconnectedInterstitial" -> AdScenes.DisconnectedInterstitial
                "LocationInterstitial" -> AdScenes.LocationInterstitial
                "LocationBanner" -> AdScenes.LocationBanner
                "HomeReward" -> AdScenes.HomeReward
                "ConnectReward" -> AdScenes.ConnectReward
                else -> {
                    continue
                }
            }
            val state = when (adJson.getString("state")) {
                "Open" -> AdControl.Open
                "Close" -> AdControl.Close
                "Auto" -> AdControl.Auto
                else -> {
                    continue
                }
            }
            val type = when (adJson.getString("type")) {
                "Banner" -> AdType.Banner
                "Interstitial" -> AdType.Interstitial
                "AppOpen" -> AdType.AppOpen
                "Native" -> AdType.Native
                "Reward" -> AdType.Reward
                "Reward2" -> AdType.Reward2
                else -> {
                    continue
                }
            }
            val adConfig = AdConfig(
                key,
                provider,
                scenes,
                state,
                type
            )
            // The map is keyed by scene, so if two entries both say HomeNative, the one later in
            // the array wins.
            list[adConfig.scenes] = adConfig
        }
        list
    } catch (e: Exception) {
        val message = "Exception: e = $e"
        // Any failure, including a top level that is not an array or an element that is not an
        // object, returns a fresh empty map.
        hashMapOf()
    }
}
