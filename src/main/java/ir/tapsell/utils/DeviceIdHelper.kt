/*
 * Supplies device identifiers: the lowercased ANDROID_ID from secure settings and whatever
 * advertising info the injected provider currently holds.
 */
package ir.tapsell.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import ir.tapsell.AdvertisingInfoProvider
import ir.tapsell.utils.common.toLowerCase

class DeviceIdHelper(
    private val context: Context,
    private val advertisingInfoProvider: AdvertisingInfoProvider
) {

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCase()
    }

    fun getGoogleAdvertisingInfo(): AdvertisingInfo? {
        // Passes the provider's value through unchanged, so it may be null.
        return advertisingInfoProvider.advertisingInfo
    }
}
