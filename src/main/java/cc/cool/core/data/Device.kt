package cc.cool.core.data

import android.content.Context
import android.telephony.TelephonyManager
import cc.lansadex.core.Core

/**
 * The phone's SIM and network identity, read from the TelephonyManager on each access; a value
 * the system does not give is "".
 */
object Device {
    val telephonyManager: TelephonyManager
        get() = Core.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    val simOperator: String
        get() = telephonyManager.simOperator ?: ""

    val networkOperator: String
        get() = telephonyManager.networkOperator ?: ""

    val simCountryIso: String
        get() = telephonyManager.simCountryIso ?: ""

    val networkCountryIso: String
        get() = telephonyManager.networkCountryIso ?: ""
}
