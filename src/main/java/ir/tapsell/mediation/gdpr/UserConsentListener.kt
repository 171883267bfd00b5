/*
 * Callback that is told when the user consent status changes.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.gdpr.UserConsentStatus

interface UserConsentListener{
    fun onConsentChanged(status: UserConsentStatus)
}
