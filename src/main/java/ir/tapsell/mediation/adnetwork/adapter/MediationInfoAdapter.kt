/*
 * Maps a free-form mediation source string to a short ad network label, using case-insensitive
 * substring checks.
 */
package ir.tapsell.mediation.adnetwork.adapter

class MediationInfoAdapter {
    /**
     * The checks run in the order written and the first hit wins, so "Fyber Admob" gives "Fyber".
     * For example, "com.unity3d.ads" gives "UnityAds". A source with no indicator, including an
     * empty one, is returned unchanged.
     */
    fun resolveAdNetworkName(source: String): String {
        var result = source
        if (result.contains(FYBER_INDICATOR, true)) {
            result = "Fyber"
        } else if (result.contains(UNITY_ADS_INDICATOR, true)) {
            result = "UnityAds"
        } else if (result.contains(ADMOB_INDICATOR, true)) {
            result = "Admob"
        } else if (result.contains(CHARTBOOST_INDICATOR, true)) {
            result = "Chartboost"
        } else if (result.contains(APPLOVIN_INDICATOR, true)) {
            result = "Applovin"
        } else if (result.contains(FACEBOOK_INDICATOR, true)) {
            result = "Facebook"
        } else if (result.contains(IRON_SOURCE_INDICATOR, true)) {
            result = "IronSource"
        } else if (result.contains(LIFTOFF_INDICATOR, true)) {
            result = "Liftoff"
        }
        return result
    }

    /**
     * The indicators are lowercase, but the ignoreCase flag makes the casing of the source
     * irrelevant.
     */
    companion object {
        private const val FYBER_INDICATOR = "fyber"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
        private const val IRON_SOURCE_INDICATOR = "iron"
        private const val LIFTOFF_INDICATOR = "liftoff"
    }
}
