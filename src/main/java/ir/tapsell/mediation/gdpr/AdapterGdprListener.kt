/*
 * Callback that delivers a consent decision, with an optional Activity, to an adapter.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity

interface AdapterGdprListener {
    fun onRequestConsent(activity: Activity?, consent: Boolean)
}
