/*
 * Holds process-wide privacy state in one object. The register methods record SDK consent, user
 * consent and installation source, and isUserConsentApproved combines the latter two. The
 * developer market lives in DeveloperMarketHolder and is read back through
 * mediationApplicationMarket.
 */
package ir.tapsell.gdpr

import ir.tapsell.internal.DeveloperMarketHolder
import ir.tapsell.internal.DeveloperMarketType

object PrivacySettingsProvider {

    /**
     * Defaults to true until registerSdkConsentStatus is called.
     */
    var sdkConsentStatus: Boolean = true
        private set
    var userConsentStatus: UserConsentStatus = UserConsentStatus.UNKNOWN
        private set
    var installationSource: String = ""
        private set


    internal fun isUserConsentApproved(): Boolean =
        when (userConsentStatus) {
            UserConsentStatus.REJECTED -> {
                false
            }
            // For example, source "com.farsitel.bazaar" yields true and "com.android.vending"
            // yields false.
            UserConsentStatus.UNKNOWN -> {
                // Without explicit consent, only Google Play installs count as not approved
                installationSource != "com.android.vending"
            }
            UserConsentStatus.APPROVED -> {
                true
            }
        }

    val mediationApplicationMarket: DeveloperMarketType
        get() = DeveloperMarketHolder.developerMarket

    fun registerDeveloperMarket(name: String) {
        val currentMarket = mediationApplicationMarket
        // Matches enum constant names ignoring case, not package names: "myket" gives Myket, while
        // "ir.mservices.market" falls back to Unknown.
        DeveloperMarketHolder.developerMarket =
            DeveloperMarketType.values().firstOrNull {
                it.name.equals(name, ignoreCase = true)
            } ?: DeveloperMarketType.Unknown
    }

    fun registerInstallationSource(source: String) {
        this.installationSource = source
    }

    fun registerSdkConsentStatus(consent: Boolean) {
        this.sdkConsentStatus = consent
    }


    /**
     * Maps true to APPROVED and false to REJECTED, so this method can never set the status back to
     * UNKNOWN.
     */
    fun registerUserConsentStatus(consent: Boolean): UserConsentStatus {
        this.userConsentStatus = if (consent) {
            UserConsentStatus.APPROVED
        } else {
            UserConsentStatus.REJECTED
        }
        return this.userConsentStatus
    }
}
