package cc.cool.core

/** App-wide state of the ad flow. */
object AppState {
    /** When an interstitial was last settled (loaded to show, or failed); 0 before any. */
    @Volatile
    var lastInterstitialTime = 0L
        private set

    fun markInterstitial() {
        lastInterstitialTime = System.currentTimeMillis()
    }
}
