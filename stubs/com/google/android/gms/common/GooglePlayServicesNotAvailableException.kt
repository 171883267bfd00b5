// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException (Google Play services, not
// available in this build).
package com.google.android.gms.common

class GooglePlayServicesNotAvailableException(val errorCode: Int) : Exception()
