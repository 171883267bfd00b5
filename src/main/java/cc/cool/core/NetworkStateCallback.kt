/*
 * Once a network is validated, stores "wifi" or "cellular" for its transport in
 * CoreApp.processName, which logProAction sends as network.
 */
package cc.cool.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(nw: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(nw, networkCapabilities)
        // Unvalidated networks and other transports leave the previous value unchanged.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                CoreApp.processName = "wifi"
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                CoreApp.processName = "cellular"
            }
        }
    }
}
