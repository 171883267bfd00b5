/*
 * Builds ad unit id strings by appending END to each private base name. The cache list and most
 * interstitial ids are getters, so they also take a VPN-state suffix from ENDLESS, recomputed from
 * ServiceBinder and LocalConfig on every read. interstitialLimitedGroup spells out nine of those
 * interstitial ids in all three suffix forms. This lets AdGroupConfig.isInterstitialLimitedAd
 * match an id whichever VPN state held when it was read.
 */
package cc.cool.core.ads

import cc.cool.core.ServiceBinder
import cc.cool.core.data.LocalConfig
import com.android.afmxpub.bean.AdType

object AdUnit {

    /**
     * Appended to every base name below.
     */
    private const val END = "_284"

    val TOP_ON_ID = "YOUR_TOPON_APP_ID"
    val TOP_ON_APP_KEY = "YOUR_TOPON_APP_KEY"
    val PANGLE_APP_ID = "YOUR_PANGLE_APP_ID"
    val VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID"
    val IRON_SOURCE_ID = "YOUR_IRONSOURCE_APP_KEY"
    val UNITY_GAME_ID = "YOUR_UNITY_GAME_ID"
    val ZMATICOO_KEY = "YOUR_ZMATICOO_APP_KEY"
    val BIGO_APP_ID = "YOUR_BIGO_APP_ID"
    val TRAD_PLUS_APP_ID = "YOUR_TRADPLUS_APP_ID"
    val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
    val XIAOMI_APP_SECRET = "YOUR_XIAOMI_APP_SECRET"

    /**
     * Private base names that the public ids are built from.
     */
    private val _CACHE_LIST = "cache_list"
    private val _REWARD_CONNECTED = "reward_connected"
    private val _NATIVE_CONNECTED = "native_connected"
    private val _NATIVE_DISCONNECTED = "native_disconnected"
    private val _NATIVE_NO_ADS = "native_no_ads"
    private val _APP_OPEN = "app_open"
    private val _INTERSTITIAL_NO_ADS_EXIT = "inter_no_ads_exit"
    private val _INTERSTITIAL_CONNECT_ENTER = "inter_connect_enter"
    private val _INTERSTITIAL_CONNECT_EXIT = "inter_connect_exit"
    private val _INTERSTITIAL_DISCONNET_ENTER = "inter_disconnect_enter"
    private val _INTERSTITIAL_DISCONNECT_EXIT = "inter_disconnect_exit"
    private val _INTERSTITIAL_AUTO_DISCONNECT_EXIT = "auto_disconnect_inter"
    private val _INTERSTITIAL_LOCATION_ENTER = "inter_location_enter"
    private val _INTERSTITIAL_LOCATION_EXIT = "inter_location_exit"
    private val _BANNER_HOME = "banner_home"
    private val _INTERSTITIAL_HOME_ENTER = "inter_app_enter"
    private val _INTERSTITIAL_CONNECT_BEFORE = "inter_connect_before"
    private val _INTERSTITIAL_CACHE = "inter_cache"

    /**
     * A getter rather than an initializer, so the id can differ between reads as VPN state
     * changes. Example: with ServiceBinder reporting connected and LocalConfig.proxySelf true,
     * this reads "cache_list" + END + "_r".
     */
    val CACHE_LIST
        get() = _CACHE_LIST + END + ENDLESS
    /**
     * Plain vals like this one are computed once, when AdUnit is first initialized, and never
     * carry a VPN suffix.
     */
    val REWARD_CONNECTED = _REWARD_CONNECTED + END
    val NATIVE_CONNECTED = _NATIVE_CONNECTED + END
    val NATIVE_DISCONNECTED =
        _NATIVE_DISCONNECTED + END
    val NATIVE_NO_ADS = _NATIVE_NO_ADS + END
    val APP_OPEN = _APP_OPEN + END
    /**
     * Eagerly built with no suffix, and absent from interstitialLimitedGroup, so
     * isInterstitialLimitedAd returns false for it.
     */
    val INTERSTITIAL_NO_ADS_EXIT =
        _INTERSTITIAL_NO_ADS_EXIT + END
    val INTERSTITIAL_CONNECT_ENTER
        get() = _INTERSTITIAL_CONNECT_ENTER + END + ENDLESS
    val INTERSTITIAL_CONNECT_EXIT
        get() = _INTERSTITIAL_CONNECT_EXIT + END + ENDLESS
    val INTERSTITIAL_DISCONNET_ENTER
        get() = _INTERSTITIAL_DISCONNET_ENTER + END + ENDLESS
    val INTERSTITIAL_DISCONNECT_EXIT
        get() = _INTERSTITIAL_DISCONNECT_EXIT + END + ENDLESS
    val INTERSTITIAL_AUTO_DISCONNECT_EXIT
        get() = _INTERSTITIAL_AUTO_DISCONNECT_EXIT + END + ENDLESS
    val INTERSTITIAL_LOCATION_ENTER
        get() = _INTERSTITIAL_LOCATION_ENTER + END + ENDLESS
    val INTERSTITIAL_LOCATION_EXIT get() = _INTERSTITIAL_LOCATION_EXIT + END + ENDLESS
    val BANNER_HOME = _BANNER_HOME + END
    val INTERSTITIAL_HOME_ENTER
        get() = _INTERSTITIAL_HOME_ENTER + END + ENDLESS

    val INTERSTITIAL_CONNECT_BEFORE
        get() = _INTERSTITIAL_CONNECT_BEFORE + END + ENDLESS

    /**
     * Suffixed like the other getters, but it has no key in interstitialLimitedGroup, so
     * isInterstitialLimitedAd returns false for every form of it.
     */
    val INTERSTITIAL_CACHE
        get() = _INTERSTITIAL_CACHE + END + ENDLESS

    // Suffix by VPN state: "_l" when disconnected, "_r" when connected through the own proxy
    private val ENDLESS: String
        get() {
            // The branches are tried in order. "_l" needs isVpnDisconnected true and
            // isVpnConnected false, and "_r" needs isVpnConnected with proxySelf. Any other
            // combination, such as connected with proxySelf false, adds nothing.
            return when {
                ServiceBinder.isVpnDisconnected() && !ServiceBinder.isVpnConnected() -> "_l"
                ServiceBinder.isVpnConnected() && LocalConfig.proxySelf -> "_r"
                else -> ""
            }
        }

    /**
     * Built once, on first access: 27 keys, made of nine interstitial bases each in bare, "_l" and
     * "_r" form, all mapped to AdType.Interstitial. The literal suffixes here must match those
     * returned by ENDLESS. If one side changes alone, a suffixed id read from a getter stops being
     * found, and isInterstitialLimitedAd returns false for it.
     */
    val interstitialLimitedGroup: Map<String, AdType> by lazy {
        mapOf(
            _INTERSTITIAL_CONNECT_ENTER + END to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_ENTER + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_ENTER + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_CONNECT_EXIT + END to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_EXIT + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_EXIT + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_DISCONNET_ENTER + END to AdType.Interstitial,
            _INTERSTITIAL_DISCONNET_ENTER + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_DISCONNET_ENTER + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_DISCONNECT_EXIT + END to AdType.Interstitial,
            _INTERSTITIAL_DISCONNECT_EXIT + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_DISCONNECT_EXIT + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_AUTO_DISCONNECT_EXIT + END to AdType.Interstitial,
            _INTERSTITIAL_AUTO_DISCONNECT_EXIT + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_AUTO_DISCONNECT_EXIT + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_LOCATION_ENTER + END to AdType.Interstitial,
            _INTERSTITIAL_LOCATION_ENTER + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_LOCATION_ENTER + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_LOCATION_EXIT + END to AdType.Interstitial,
            _INTERSTITIAL_LOCATION_EXIT + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_LOCATION_EXIT + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_HOME_ENTER + END to AdType.Interstitial,
            _INTERSTITIAL_HOME_ENTER + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_HOME_ENTER + END + "_r" to AdType.Interstitial,

            _INTERSTITIAL_CONNECT_BEFORE + END to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_BEFORE + END + "_l" to AdType.Interstitial,
            _INTERSTITIAL_CONNECT_BEFORE + END + "_r" to AdType.Interstitial,
        )
    }
}
