/*
 * Keeps the current platform in one module-wide variable, which stays Unknown until setPlatform
 * runs; the is checks compare against it.
 */
@file:JvmName("PlatformKt")

package ir.tapsell.internal

internal var currentPlatform: Platform = Platform.Unknown

fun platform(): Platform = currentPlatform

fun isUnity(): Boolean = platform() == Platform.Unity

fun isReactNative(): Boolean = platform() == Platform.ReactNative

fun isFlutter(): Boolean = platform() == Platform.Flutter

fun isCordova(): Boolean = platform() == Platform.Cordova

fun isAndroidNative(): Boolean = platform() == Platform.Android

/**
 * Case-insensitive name match: "flutter" gives Flutter, "xamarin" gives Invalid.
 */
fun setPlatform(value: String) {
    currentPlatform = Platform.values().firstOrNull {
        it.name.equals(
            value,
            ignoreCase = true
        )
    } ?: Platform.Invalid
}
