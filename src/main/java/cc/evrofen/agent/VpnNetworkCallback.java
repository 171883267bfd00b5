package cc.evrofen.agent;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Follows the default network: each change is posted to the manip's dispatcher, which makes it
 * (or none, when lost) the VPN's underlying network.
 */
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final VpnManip manip;

    public VpnNetworkCallback(VpnManip manip) {
        this.manip = manip;
    }

    @Override
    public void onAvailable(Network network) {
        manip.dispatcher.post(new VpnTask(0, this, network));
    }

    @Override
    public void onLost(Network network) {
        manip.dispatcher.post(new StopTask(this, 0));
    }
}
