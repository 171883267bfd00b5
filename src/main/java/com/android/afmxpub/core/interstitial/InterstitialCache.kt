package com.android.afmxpub.core.interstitial

// Cached ad entry
internal class InterstitialCache(
    val strategy: InterStrategy,     // ad strategy
    val network: String,             // advertising network identifier
    var retryCount: Int = 0,         // number of retries
    val insertTime: Long = System.currentTimeMillis()  // insertion time
) {
    /**
     * The strategy is left out of the text. insertTime is epoch milliseconds from creation.
     */
    override fun toString(): String = buildString {
        append("network = ")
        append(network)
        append(" retryCount = ")
        append(retryCount)
        append(" insertTime = ")
        append(insertTime)
        append(" ")
    }
}
