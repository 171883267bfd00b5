/*
 * Host frameworks; Invalid is what setPlatform assigns to an unmatched name.
 */
package ir.tapsell.internal

enum class Platform {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova,
    Invalid,
    Unknown;

    companion object
}
