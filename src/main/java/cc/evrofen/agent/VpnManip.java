package cc.evrofen.agent;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.ParcelFileDescriptor;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import cc.evrofen.agent.ss.SSDriver;
import cc.evrofen.agent.v2ray.V2rayDriver;
import cc.evrofen.agent.wg.WGDriver;
import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;

import java.io.FileDescriptor;
import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds the tunnel device of a VpnService and the queue its session work runs on. startVpn picks the
 * engine by the scheme of the config's network URI, builds the device with it and starts it; while it
 * runs, its traffic totals are reported to the service's traffic socket (trafficReportPath).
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
        void configure(android.net.VpnService.Builder builder);

        void start(ParcelFileDescriptor device, StartVpnCallback callback);

        void queryTraffic(TrafficCallback callback);

        void stop();
    }

    /** A WireGuard-style engine that runs on the device itself. */
    public static final class TunnelEngine implements Engine {
        public final TunnelDriver driver;
        public final VpnRuntimeInfo runtime = new VpnRuntimeInfo();

        public TunnelEngine(TunnelDriver driver) {
            this.driver = driver;
        }

        @Override
        public void configure(android.net.VpnService.Builder builder) {
            driver.configure(builder, runtime);
        }

        @Override
        public void start(ParcelFileDescriptor device, StartVpnCallback callback) {
            driver.initialize(runtime, reason -> {
                if (reason != null) callback.onResult(reason);
                else driver.start(device, callback::onResult);
            });
        }

        @Override
        public void queryTraffic(TrafficCallback callback) {
            driver.queryTraffic(runtime, callback);
        }

        @Override
        public void stop() {
            driver.stop();
        }
    }

    /**
     * A Driver engine (Shadowsocks, VLESS): started, then established on the device within ten seconds; its traffic
     * is the last total the driver reported.
     */
    public static final class DriverEngine implements Engine, Driver.TrafficListener {
        public Driver driver;
        public final VpnRuntimeInfo runtime;
        public final Long rateLimit;
        private volatile Traffic traffic;

        public DriverEngine(VpnRuntimeInfo runtime, Long rateLimit) {
            this.runtime = runtime;
            this.rateLimit = rateLimit;
        }

        @Override
        public void configure(android.net.VpnService.Builder builder) {
            driver.configure(builder, runtime);
        }

        @Override
        public void start(ParcelFileDescriptor device, StartVpnCallback callback) {
            driver.startWithStopListener(runtime, rateLimit, reason -> {
                if (reason != null) callback.onResult(reason);
                else driver.establish(device, runtime, rateLimit, callback::onResult, Instant.now().plusSeconds(10));
            }, Instant.now().plusSeconds(10));
        }

        @Override
        public void onTrafficUpdated(Traffic t, Speed s) {
            traffic = t;
        }

        @Override
        public void queryTraffic(TrafficCallback callback) {
            Traffic t = traffic;
            callback.process(t, t == null ? "driver not start" : null);
        }

        @Override
        public void stop() {
            driver.setCallback(null);
        }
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

    private volatile boolean reporting;

    /** Counts the starts and stops, so that a start's result knows whether a stop came after it. */
    private volatile int starts;

    public VpnManip(VpnServiceWithBuilder service, VpnTunnel tunnel) {
        this.service = service;
        this.tunnel = tunnel;
    }

    /**
     * The engine for the config's network URI (network, or network2 where the node's network names no scheme:
     * a WireGuard node's URI comes with its keys from /wg-key): "wg" runs WireGuard, "ss" Shadowsocks, "vless" VLESS
     * (V2rayDriver, whose tasks run on this dispatcher as VpnService.queue); other schemes have no engine here.
     */
    public Engine createEngine(VpnConfig config) {
        String network = config.network == null || !config.network.contains("://") ? config.network2 : config.network;
        URI uri = URI.create(network == null ? "" : network);
        if ("wg".equals(uri.getScheme())) {
            return new TunnelEngine(new WGDriver(fd -> service.protect(fd), uri));
        }
        if ("ss".equals(uri.getScheme())) {
            // the ports the engine takes (its HTTP proxy) are the service's runtime info
            VpnRuntimeInfo runtime = service instanceof VpnService ? ((VpnService) service).runtimeInfo : new VpnRuntimeInfo();
            DriverEngine engine = new DriverEngine(runtime, config.rateLimit);
            engine.driver = new SSDriver(dispatcher, 0, config, uri, fd -> service.protect(fd), null, engine);
            return engine;
        }
        if ("vless".equals(uri.getScheme())) {
            VpnRuntimeInfo runtime = service instanceof VpnService ? ((VpnService) service).runtimeInfo : new VpnRuntimeInfo();
            DriverEngine engine = new DriverEngine(runtime, config.rateLimit);
            VpnService.queue = dispatcher;
            engine.driver = new V2rayDriver(0, config, uri, fd -> service.protect(fd), null, engine);
            return engine;
        }
        throw new IllegalArgumentException("unsupported scheme " + uri.getScheme());
    }

    /**
     * Builds the device from the config's app lists; establish() gives null without VPN
     * permission, which is reported as an exception.
     */
    public void buildDevice(VpnConfig config) throws Exception {
        android.net.VpnService.Builder builder = service.newBuilder();
        engine.configure(builder);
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
        try {
            engine = createEngine(config);
        } catch (RuntimeException e) {
            callback.onResult(VpnStopReason.internal("no engine for " + config.network + ": " + e.getMessage()));
            return;
        }
        final Engine started = engine;
        final int start = ++starts;
        dispatcher.post(new AgentTask(this, 0, config, (StartVpnCallback) reason -> {
            // a stop that came while the engine was starting ends this start: what it started stops, and no
            // state is reported for it (the session is already down)
            if (start != starts) {
                if (start + 1 == starts) stopVpn();
                else if (reason == null) started.stop();
                return;
            }
            if (reason == null) {
                reporting = true;
                dispatcher.post(this::reportTraffic);
            }
            callback.onResult(reason);
        }));
    }

    /** Every 500 ms: the engine's totals go to the traffic socket as two little-endian longs, tx then rx. */
    private void reportTraffic() {
        if (!reporting || engine == null) return;
        engine.queryTraffic((traffic, error) -> {
            if (traffic != null && trafficReportPath != null) writeTraffic(traffic);
        });
        dispatcher.scheduleAfter(0.5, this::reportTraffic);
    }

    private void writeTraffic(Traffic traffic) {
        try (LocalSocket socket = new LocalSocket()) {
            socket.connect(new LocalSocketAddress(trafficReportPath, LocalSocketAddress.Namespace.FILESYSTEM));
            OutputStream out = socket.getOutputStream();
            out.write(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(traffic.tx).putLong(traffic.rx).array());
            out.flush();
        } catch (Exception ignored) {
            // the service side is gone; the next stop ends the reports
        }
    }

    public void stopVpn() {
        starts++;
        reporting = false;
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
