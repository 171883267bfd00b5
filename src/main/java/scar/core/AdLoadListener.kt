package scar.core

/** Told when an ad has loaded. */
interface AdLoadListener {
    fun onAdLoaded()
}
