/*
 * Base class that sends every consent request straight to setUserConsent.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

abstract class AdapterGdprManager<T : AdapterComponent>: AdapterGdprListener {
    override fun onRequestConsent(activity: Activity?, consent: Boolean) {
        setUserConsent(activity, consent)
    }

    /**
     * Each adapter implements this and must handle a null activity.
     */
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)
}
