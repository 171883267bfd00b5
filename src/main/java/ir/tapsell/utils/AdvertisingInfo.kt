/*
 * Carries advertising and app-set identifiers, each nullable and defaulting to null.
 */
package ir.tapsell.utils

data class AdvertisingInfo(
    val advertisingId: String? = null,
    val isLimitAdTrackingEnabled: Boolean? = null,
    val appSetId: String? = null,
    val appSetScope: Int? = null
)
