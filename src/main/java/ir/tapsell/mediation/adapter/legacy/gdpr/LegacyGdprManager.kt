/*
 * Passes the user's consent flag straight to the Tapsell SDK's GDPR setting after logging it. The
 * activity argument is ignored.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.legacy.LegacyAdapter
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell

class LegacyGdprManager : AdapterGdprManager<LegacyAdapter>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Legacy", "setUserConsent: $consent")
        Tapsell.setGDPRConsent(consent)
    }
}
