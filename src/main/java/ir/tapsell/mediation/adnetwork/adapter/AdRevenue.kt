package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

/**
 * AdRevenue is a generic way for adapters to forward the ad
 * revenue data for a specific ad impression to the mediation.
 *
 * @param amount: The total value of the ad revenue impression.
 * @param precisionType: The precision of the revenue value given.
 * @param currencyCode: The currency of the amount.
 */
@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String,
)
