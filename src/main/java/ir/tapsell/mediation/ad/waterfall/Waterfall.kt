/*
 * Holds one mediation waterfall, an id, zone id and ad type with a list of ad-network configs,
 * read and written by a generated Moshi adapter.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
data class Waterfall(
        val waterfall: List<AdNetworkAdConfig>,
        val type: AdType,
        val id: String,
        val zoneId: String
) {
    // Hashed and printed in id, zoneId, type, waterfall order, unlike the constructor order.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + zoneId.hashCode()
        result = result * 31 + type.hashCode()
        // Uses the same four properties as the data-class equals, so equal values hash alike; the
        // list's hash depends on element order.
        return result * 31 + waterfall.hashCode()
    }

    override fun toString(): String =
        "Waterfall(id=$id, zoneId=$zoneId, type=$type, waterfall=$waterfall)"
}
