/*
 * Sealed set of option kinds, one stateless singleton per ad format, including Custom and PreRoll.
 */
package ir.tapsell.mediation.adnetwork

sealed class AdOptions {

    object AppOpen : AdOptions()

    object Banner : AdOptions()

    object Interstitial : AdOptions()

    object Native : AdOptions()

    object Custom : AdOptions()

    object PreRoll : AdOptions()

    object Rewarded : AdOptions()
}
