// Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Google Play services, not available in
// this build). Play services are never present here, so no advertising id can be read.
package com.google.android.gms.ads.identifier

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException

object AdvertisingIdClient {
    class Info(val id: String?)

    /** Always throws: this build has no Play services to ask. */
    @JvmStatic
    @Throws(IOException::class, GooglePlayServicesNotAvailableException::class)
    fun getAdvertisingIdInfo(context: Context): Info = throw GooglePlayServicesNotAvailableException(1)
}
