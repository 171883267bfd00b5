package ir.tapsell.mediation.adnetwork.adapter

/**
 * This is the root of the adapter listeners, and every failure is reported only as message text.
 */
interface AdapterAdListener {
    //Can be used for all types of ads
    // so therefore is implemented by the "base" class
    fun onAdFailed(message: String)
}
