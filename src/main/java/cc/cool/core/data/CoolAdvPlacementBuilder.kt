/*
 * Builds a placement from coolAdv's lnterstitial array, for Interstitial ads only. Every other ad
 * type gets an empty string.
 */
package cc.cool.core.data

import com.android.afmxpub.bean.AdType

import org.json.JSONArray

/** 按类型从 cooladv 的 lnterstitial 构建 placement */
internal object CoolAdvPlacementBuilder : (AdType, String) -> String {
    override fun invoke(adType: AdType, placement: String): String =
        when (adType) {
            AdType.Interstitial ->
                LocalConfig.buildCoolInterstitial(LocalConfig.coolAdv.optJSONArray("lnterstitial") ?: JSONArray(), placement)
            else -> ""
        }
}
