package cc.evrofen.agent;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.ParcelFileDescriptor;

import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnStopReason;

import java.io.FileDescriptor;

/**
 * Holds the tunnel device of a VpnService and the queue its session work runs on. Only the part the
 * service code needs is here; engine is set by whoever wires one in.
 */
public final class VpnManip {
    /**
     * Base of the engine service: the Android VPN service whose Builder makes the tunnel device.
     */
    public abstract static class VpnServiceWithBuilder extends android.net.VpnService {
        public Builder newBuilder() {
            return new Builder();
        }
    }

    public interface StartVpnCallback {
        void onResult(VpnStopReason reason);
    }

    public interface StopCallback {
        void onStop(VpnStopReason reason);
    }

    /**
     * Carries the traffic of the tunnel device; the result of start comes through the callback
     * (null reason once running).
     */
    public interface Engine {
        void start(ParcelFileDescriptor device, StartVpnCallback callback);

        void stop();
    }

    public final VpnServiceWithBuilder service;
    public final VpnTunnel tunnel;
    public final OperationQueue dispatcher = new OperationQueue(0);
    public Engine engine;
    public ParcelFileDescriptor device;
    public String trafficReportPath;
    public Integer logLevel = 0;
    public Integer rateLimit;
    public Network underlyingNetwork;
    public VpnNetworkCallback networkCallback;

    public VpnManip(VpnServiceWithBuilder service, VpnTunnel tunnel) {
        this.service = service;
        this.tunnel = tunnel;
    }

    /**
     * Builds the device from the config's app lists; establish() gives null without VPN
     * permission, which is reported as an exception.
     */
    public void buildDevice(VpnConfig config) throws Exception {
        android.net.VpnService.Builder builder = service.newBuilder();
        if (config.allowedApps != null) {
            for (String app : config.allowedApps) builder.addAllowedApplication(app);
        } else if (config.disallowedApps != null) {
            for (String app : config.disallowedApps) builder.addDisallowedApplication(app);
        }
        ParcelFileDescriptor pfd = builder.establish();
        if (pfd == null) throw new IllegalStateException("establish returned null");
        device = pfd;
    }

    /**
     * Builds the device and starts the engine on the dispatcher (AgentTask kind 0). With no engine
     * set, the start ends with an internal reason.
     */
    public void startVpn(VpnConfig config, StartVpnCallback callback) {
        if (engine == null) {
            callback.onResult(VpnStopReason.internal("no engine for " + config.network));
            return;
        }
        dispatcher.post(new AgentTask(this, 0, config, callback));
    }

    public void stopVpn() {
        if (engine != null) engine.stop();
        if (device != null) {
            try {
                device.close();
            } catch (Exception ignored) {
            }
            device = null;
        }
    }

    public boolean protectFd(FileDescriptor fd) {
        return tunnel.protect(fd);
    }

    public void setTrafficReportPath(String path) {
        this.trafficReportPath = path;
    }

    /**
     * Tracks the default network (API 24+) so the tunnel follows it as its underlying network.
     */
    public void registerNetworkMonitor() {
        if (networkCallback != null || android.os.Build.VERSION.SDK_INT < 24) return;
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        networkCallback = new VpnNetworkCallback(this);
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    public void unregisterNetworkMonitor() {
        if (networkCallback == null) return;
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        try {
            cm.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException ignored) {
        }
        networkCallback = null;
    }

    public void updateRateLimit(Integer mbps) {
        this.rateLimit = mbps;
    }

    public Integer logLevel() {
        return logLevel;
    }

    public void setLogLevel(Integer level) {
        this.logLevel = level;
    }

    public static void setUnderlyingNetwork(VpnManip manip, Network network) {
        manip.underlyingNetwork = network;
        manip.service.setUnderlyingNetworks(network == null ? null : new Network[]{network});
    }
}
