/*
 * Serializable snapshot of privacy values: user and SDK consent, the developer market and an
 * optional installation source. Factory.create reads PrivacySettingsProvider at call time, so each
 * call captures whatever the provider holds at that moment.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType

@JsonClass(generateAdapter = true)
data class PrivacySettings(
        @Json(name = "userConsentStatus") val userConsentStatus: UserConsentStatus,
        @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
        @Json(name = "developerMarket") val developerMarketType: DeveloperMarketType,
        @Json(name = "installationSource") val installationSource: String?,
) {

    /** Builds the settings from the current values of [PrivacySettingsProvider]. */
    object Factory {
        @JvmStatic
        fun create() = with(PrivacySettingsProvider) {
            // The developerMarketType field is filled from mediationApplicationMarket, and
            // installationSource may be null.
            PrivacySettings(userConsentStatus, sdkConsentStatus,
                            mediationApplicationMarket, installationSource)
        }
    }

}
