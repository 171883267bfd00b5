/*
 * Known markets with their store package names; isGooglePlay reads the registered market rather
 * than the receiver, so every constant gives the same answer.
 */
package ir.tapsell.internal

enum class DeveloperMarketType(val packageName: String? = null) {
    GooglePlay("com.android.vending"),
    CafeBazaar("com.farsitel.bazaar"),
    Myket("ir.mservices.market"),
    Unknown;

    val isGooglePlay: Boolean
        get() = DeveloperMarketHolder.developerMarket == GooglePlay

    companion object
}
