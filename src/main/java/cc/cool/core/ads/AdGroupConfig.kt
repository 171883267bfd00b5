/*
 * Resolves a network name to an ad group and tests whether a unit id is a key in AdUnit's limited
 * interstitial table.
 */
package cc.cool.core.ads

import com.android.afmxpub.bean.AdType

object AdGroupConfig {

    private val coolAdGroup by lazy {
        mapOf(
            "cooladv" to AD_GROUP_COOL,
        )
    }

    const val AD_GROUP_DEFAULT = "Default"
    const val AD_GROUP_COOL = "Cool"

    /**
     * Example: "cooladv" gives "Cool", and any other name gives "Default".
     */
    fun getAdGroupId(network: String) = coolAdGroup[network] ?: AD_GROUP_DEFAULT

    fun isInterstitialLimitedAd(unitId: String) =
        AdUnit.interstitialLimitedGroup[unitId] == AdType.Interstitial
}
