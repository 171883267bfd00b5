/*
 * Runs a VLESS proxy session through the shared libv2ray core and bridges the Android TUN device
 * to it with tun2socks. establish is the start path: it loads a JSON config built from the server
 * URI and runtime ports into the core, starts tun2socks on the tunnel descriptor, arms a deadline
 * and a half-second traffic poll, and reports the outcome through the one-shot start listener.
 * setCallback is the stop path: it tears down tun2socks, the interface and the core, and fires its
 * callback once tun2socks reports it has stopped. Most methods assert they run on
 * VpnService.queue, and the static running field and shared core tie every instance to one active
 * session.
 */
package cc.evrofen.agent.v2ray;

import util.Tun2SocksRunner;
import util.QueryParams;
import util.VpnBuilderHelper;

import android.net.ProxyInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import androidx.media3.exoplayer.trackselection.Wn.HTWKFaqQUB;

import app.core.MultiHolder;

import cc.evrofen.agent.Driver;
import cc.evrofen.agent.FdProtector;
import cc.evrofen.agent.VpnService;
import cc.evrofen.agent.ss.SSConfigBuilderImpl;
import cc.evrofen.agent.ss.NotifyNullStartResult;
import cc.evrofen.common.AppContext;
import cc.evrofen.common.Instant;
import cc.evrofen.common.Interval;
import cc.evrofen.common.Log;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;
import cc.evrofen.tracing.TracingSystem;

import com.iab.omid.library.vungle.processor.wr.LZqimnlwHsl;

import java.io.IOException;
import java.net.URI;

import libv2ray.Libv2ray;
import libv2ray.V2RayPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driver backed by one process-wide core; each instance carries its own config, listeners and stop
 * bookkeeping, and only the instance stored in running is treated as current.
 */
public class V2rayDriver implements Driver {

    /**
     * Created once at class load and shared by every driver instance, so config, domain and stats
     * queries always act on the same core.
     */
    private static final V2RayPoint sharedCore = Libv2ray.newV2RayPoint(
            new SSConfigBuilderImpl(2),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1);
    /**
     * Set in establish and cleared in setCallback; static callbacks can reach the active driver
     * through currentDriver.
     */
    private static V2rayDriver running = null;
    /**
     * Base MTU before config.adjMtu is subtracted in getMtu.
     */
    private static int mtu = 1500;

    /**
     * The TUN gets this address with a /30 prefix, so the interface subnet spans .0 to .3 and also
     * covers tunDnsV4 at .2.
     */
    private static String tunAddressV4 = "26.26.26.1";
    private static String tunDnsV4 = "26.26.26.2";
    private static String tunAddressV6 = "da26:2626::1";
    private static String tunDnsV6 = "da26:2626::2";
    private final VpnConfig config;
    private final URI serverUri;
    private final int instanceId;
    private final FdProtector protector;
    private final Driver.TrafficListener trafficListener;
    private Tun2SocksRunner tun2socks = null;
    /**
     * Kept only so closeInterface can close the descriptor during stop.
     */
    private ParcelFileDescriptor tunFd = null;
    /**
     * One-shot listener for an unexpected end of the session; it is nulled before each use and
     * cleared in setCallback so a deliberate stop is never reported as a shutdown.
     */
    private Driver.StopListener shutdownCallback;
    /**
     * One-shot start listener, consumed by deliverResult; null means the start result has already
     * been delivered.
     */
    private Driver.StopListener startCallback;
    /**
     * Set once stop begins; reportTraffic and waitEstablishTimeout return early after that.
     */
    private boolean stopped = false;
    Driver.Callback stopCallback = null;
    /**
     * Counts tun2socks stops still expected during a deliberate stop; while it is above zero,
     * onTun2SocksStopped treats a tun2socks stop as part of teardown.
     */
    int pendingStops = 0;
    /**
     * Running total built from the per-poll samples; it stays null until the first poll.
     */
    private Traffic lastTraffic = null;
    private Instant lastTrafficTime = null;

    /**
     * Only stores its arguments; nothing is started until establish is called on the queue thread.
     */
    public V2rayDriver(
            int id, VpnConfig config, URI serverUri,
            FdProtector protector,
            Driver.StopListener shutdownCallback,
            Driver.TrafficListener trafficListener
    ) {
        this.instanceId = id;
        this.serverUri = serverUri;
        this.config = config;
        this.protector = protector;
        this.shutdownCallback = shutdownCallback;
        this.trafficListener = trafficListener;
    }

    /**
     * Native hook called at the end of startV2ray with a StartXrayCallback bound to this driver.
     */
    private static native void startXray(Driver.Callback callback);

    public static V2rayDriver currentDriver() {
        return running;
    }

    // Entry points for the queued tasks and callbacks of this package.
    public static void onWaitEstablishTimeout(V2rayDriver driver) {
        driver.waitEstablishTimeout();
    }

    public static void updateTraffic(V2rayDriver driver) {
        driver.reportTraffic();
    }

    public static void shutdown(V2rayDriver driver) {
        driver.notifyShutdown();
    }

    public static int instanceIdOf(V2rayDriver driver) {
        return driver.instanceId;
    }

    public static FdProtector protectorOf(V2rayDriver driver) {
        return driver.protector;
    }

    public static long emitStatus(V2rayDriver driver, long l, String s) {
        return driver.onEmitStatus(l, s);
    }

    public static void tun2SocksStopped(V2rayDriver driver) {
        driver.onTun2SocksStopped();
    }

    public static long requestShutdown(V2rayDriver driver) {
        return driver.shutdownAsync();
    }

    public static void stopCore(V2rayDriver driver) {
        driver.stopV2ray();
    }

    /**
     * Completes a stop listener with a null reason, the value deliverResult also sends on success.
     */
    private static void completeWithNull(StopListener callBack) {
        callBack.onResult(null);
    }

    public static void finishWithNull(StopListener callback) {
        completeWithNull(callback);
    }

    /**
     * Enables outbound uplink and downlink statistics at system level; queryTraffic depends on
     * these counters for the "proxy" outbound.
     */
    private static JSONObject policyConfig() throws JSONException {
        JSONObject policy = new JSONObject();
        policy.put("levels", new JSONObject());
        JSONObject system = new JSONObject();
        policy.put("system", system);
        system.put("statsOutboundUplink", true);
        system.put("statsOutboundDownlink", true);
        return policy;
    }

    private static JSONObject setTag(JSONObject json, String tag) throws JSONException {
        json.put("tag", tag);
        return json;
    }

    /**
     * Maps the app log level to the core's log level: 0 none, 1 error, 3 info, 4 debug, and any
     * other value, including 2, becomes warning.
     */
    private static JSONObject logConfig() throws JSONException {
        JSONObject log = new JSONObject();
        String loglevel;
        switch (AppContext.getLogLevel()) {
            case 0: {
                loglevel = "none";
                break;
            }
            case 1: {
                loglevel = "error";
                break;
            }
            case 3: {
                loglevel = "info";
                break;
            }
            case 4: {
                loglevel = "debug";
                break;
            }
            default: {
                loglevel = "warning";
                break;
            }
        }
        log.put("loglevel", loglevel);
        return log;
    }

    /**
     * Builds a dokodemo-door inbound on localAddr:localPort that forwards to remoteAddr; no port
     * is set in settings.
     */
    private static JSONObject dokodemoInbound(String localAddr, long localPort, String remoteAddr) throws JSONException {
        JSONObject inbound = new JSONObject();
        inbound.put("port", localPort);
        inbound.put("listen", localAddr);
        inbound.put("protocol", "dokodemo-door");

        JSONObject settings = new JSONObject();
        settings.put("address", remoteAddr);
        inbound.put("settings", settings);
        return inbound;
    }

    /**
     * HTTP proxy inbound bound to loopback only; its protocol key is given by an external
     * constant.
     */
    private static JSONObject httpInbound(long localPort) throws JSONException {
        JSONObject inbound = new JSONObject();
        inbound.put("port", localPort);
        inbound.put("listen", "127.0.0.1");
        inbound.put(LZqimnlwHsl.FHhiF, "http");
        return inbound;
    }

    /**
     * SOCKS inbound on loopback with UDP relay enabled; startTun2Socks hands tun2socks this port.
     */
    private static JSONObject socksInbound(long localPort) throws JSONException {
        JSONObject inbound = new JSONObject();
        inbound.put("port", localPort);
        inbound.put("listen", "127.0.0.1");
        inbound.put("protocol", "socks");
        JSONObject settings = new JSONObject();
        settings.put("udp", true);
        inbound.put("settings", settings);
        return inbound;
    }

    /**
     * Field rule sending traffic from one tagged inbound to one tagged outbound; the inbound tag
     * goes inside a one-element array.
     */
    private static JSONObject routingRule(String inboundTag, String outboundTag) throws JSONException {
        JSONObject rule = new JSONObject();
        rule.put("type", "field");
        JSONArray inboundTagArray = new JSONArray();
        inboundTagArray.put(inboundTag);
        rule.put("inboundTag", inboundTagArray);
        rule.put("outboundTag", outboundTag);
        return rule;
    }

    /**
     * Turns on the core's StatsService; buildConfig tags the result "api" so the control-port
     * inbound can be routed to it.
     */
    private static JSONObject statsConfig() throws JSONException {
        JSONObject config = new JSONObject();
        JSONArray services = new JSONArray();
        config.put("services", services);
        services.put("StatsService");
        return config;
    }

    private static JSONObject buildDnsConfig(VpnConfig config) throws JSONException {

        JSONObject dns = new JSONObject();
        JSONArray servers = new JSONArray();
        dns.put("servers", servers);
        if (config.remoteDns == null) {
            servers.put("8.8.8.8");
        } else {
            try {
                URI uri = new URI("dns://" + config.remoteDns);
                // This exception is caught by the catch below and rethrown as the format error, so
                // a missing host and a malformed value both end up as "format error".
                if (uri.getHost() == null) {
                    throw new RuntimeException("generate config remoteDns no host: " + config.remoteDns);
                }

                servers.put(uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost());
            } catch (Exception e) {
                throw new RuntimeException("generate config remoteDns format error: " + config.remoteDns, e);
            }
        }
        return dns;
    }

    /**
     * TLS serverName comes from the "host" query parameter, the same value buildWsSettings uses as
     * the WebSocket host, not from "sni".
     */
    private static JSONObject buildTlsSettings(QueryParams params) throws JSONException {

        JSONObject tlsSettings = new JSONObject();
        String serverName = params.get("host");
        if (serverName != null) {
            tlsSettings.put("serverName", serverName);
        }
        return tlsSettings;
    }

    private static JSONObject buildWsSettings(QueryParams params) throws JSONException {

        JSONObject wsSettings = new JSONObject();
        String path = params.get("path");
        // A missing path defaults to "/".
        wsSettings.put("path", path != null ? path : "/");
        String host = params.get("host");
        if (host != null) {
            wsSettings.put("host", host);
        }

        return wsSettings;
    }

    /**
     * Only the exact string "true" turns show on, and spiderX defaults to an empty string; the
     * other keys are written only when present in the query.
     */
    private static JSONObject buildRealitySettings(QueryParams params) throws JSONException {

        JSONObject realitySettings = new JSONObject();

        String serverName = params.get("sni");
        if (serverName != null) {
            realitySettings.put("serverName", serverName);
        }
        String fingerprint = params.get("fp");
        if (fingerprint != null) {
            realitySettings.put("fingerprint", fingerprint);
        }
        String show = params.get("show");
        realitySettings.put("show", show != null && show.equals("true"));
        String publicKey = params.get("pbk");
        if (publicKey != null) {
            realitySettings.put("publicKey", publicKey);
        }
        String shortId = params.get("sid");
        if (shortId != null) {
            realitySettings.put("shortId", shortId);
        }
        String spiderX = params.get("spiderX");
        realitySettings.put("spiderX", spiderX != null ? spiderX : "");

        return realitySettings;
    }

    /**
     * Builds a single vnext server with one user: address and port come from the URI host and
     * port, the user id from its user-info part, and flow only if the query supplies it.
     */
    private static JSONObject buildVnextOutbound(URI serverUri, QueryParams params) throws JSONException {
        JSONObject vnextOutbound = new JSONObject();
        vnextOutbound.put("protocol", "vless");
        JSONObject settings = new JSONObject();
        vnextOutbound.put("settings", settings);
        JSONArray vnext = new JSONArray();
        settings.put("vnext", vnext);
        JSONObject json = new JSONObject();
        vnext.put(json);
        json.put("address", serverUri.getHost());
        json.put("port", serverUri.getPort());
        JSONArray users = new JSONArray();
        json.put("users", users);
        JSONObject user = new JSONObject();
        users.put(user);
        user.put("id", serverUri.getUserInfo());
        user.put("encryption", "none");
        user.put("security", "auto");
        user.put("level", 0);
        String flow = params.get("flow");
        if (flow != null) {
            user.put("flow", flow);
        }
        return vnextOutbound;
    }

    private static JSONObject buildOutbound(URI serverUri) throws JSONException {
        QueryParams params = new QueryParams(serverUri.getQuery());
        String protocol = serverUri.getScheme();
        if (protocol == null || (!protocol.equals("vless"))) {
            throw new RuntimeException("generateOutbound: not support protocol: " + protocol);
        }

        JSONObject outbound = buildVnextOutbound(serverUri, params);
        JSONObject streamSettings = buildStreamSettings(serverUri, params);
        if (streamSettings != null) {
            outbound.put("streamSettings", streamSettings);
        }

        return outbound;
    }

    /**
     * No "type" parameter returns null, so buildOutbound adds no streamSettings; "wss" is always
     * WebSocket over TLS, "tcp" is plain unless security is tls or reality, and any other type or
     * security value throws.
     */
    private static JSONObject buildStreamSettings(URI serverUri, QueryParams params) throws JSONException {
        String networkType = params.get("type");
        if (networkType == null) {
            return null;
        }
        JSONObject streamSettings;
        if (networkType.equals("wss")) { // vless
            streamSettings = new JSONObject();
            streamSettings.put("network", "ws");
            streamSettings.put("security", "tls");
            streamSettings.put("wsSettings", buildWsSettings(params));
            streamSettings.put("tlsSettings", buildTlsSettings(params));
        } else if (networkType.equals("tcp")) { // vless
            streamSettings = new JSONObject();
            streamSettings.put("network", "tcp");
            String security = params.get("security");
            if (security != null) {
                if (security.equals("tls")) { // vless
                    streamSettings.put("security", "tls");
                    streamSettings.put("tlsSettings", buildTlsSettings(params));
                } else if (security.equals("reality")) { // vless
                    streamSettings.put("security", security);
                    streamSettings.put("realitySettings", buildRealitySettings(params));
                } else {
                    throw new RuntimeException("generateOutboundStreamSettings: not support security " + security);
                }
            }
        } else {
            throw new RuntimeException("generateOutboundStreamSettings: not support type " + networkType);
        }
        return streamSettings;
    }

    /**
     * Assembles the full core config: api, DNS, SOCKS and HTTP inbounds are added only for ports
     * greater than zero, the single outbound is tagged "proxy", and routing holds the api and
     * dns_in rules only when their inbounds exist.
     */
    private static String buildConfig(VpnConfig config, URI serverUri, VpnRuntimeInfo info) {

        try {
            JSONObject config_json = new JSONObject();
            JSONArray rules = new JSONArray();
            JSONArray inbounds = new JSONArray();
            config_json.put("log", logConfig());
            config_json.put("stats", new JSONObject());
            config_json.put("policy", policyConfig());

            config_json.put("api", setTag(statsConfig(), "api"));
            // The control inbound is tagged "api", matching the api section's tag, and the rule
            // sends it to the stats service.
            if (info.controlPort > 0) {
                inbounds.put(setTag(dokodemoInbound("127.0.0.1", info.controlPort, "127.0.0.1"), "api"));
                rules.put(routingRule("api", "api"));
            }

            config_json.put("dns", setTag(buildDnsConfig(config), "dns_out"));
            if (info.localDnsPort > 0) {
                inbounds.put(setTag(dokodemoInbound("127.0.0.1", info.localDnsPort, "127.0.0.1"), "dns_in"));
                rules.put(routingRule("dns_in", "dns_out"));
            }
            if (info.socksProxyPort > 0) {
                inbounds.put(setTag(socksInbound(info.socksProxyPort), "socks-in"));

            }
            if (info.httpProxyPort > 0) {
                inbounds.put(setTag(httpInbound(info.httpProxyPort), "http-in"));
            }

            config_json.put("inbounds", inbounds);

            JSONArray outbounds = new JSONArray();
            // The "proxy" tag is the name reportTraffic passes to queryTraffic, so the two must
            // stay in sync.
            outbounds.put(setTag(buildOutbound(serverUri), "proxy"));
            config_json.put("outbounds", outbounds);

            JSONObject routing = new JSONObject();
            routing.put("rules", rules);
            config_json.put("routing", routing);
            return config_json.toString();
        } catch (JSONException e) {
            Log.e("Sfox.Agent.V2ray", "generate config error");
            throw new RuntimeException("generate config JSON error", e);
        }

    }

    /**
     * Subtracts the optional adjMtu from the 1500 base, e.g. adjMtu 80 gives 1420; both configure
     * and tun2socks use this value so they agree.
     */
    public int getMtu() {

        int offset = config.adjMtu != null ? config.adjMtu.intValue() : 0;
        return mtu - offset;
    }

    /**
     * Reads uplink and downlink counters for the given tag from the shared core and pairs them as
     * tx and rx in a Traffic.
     */
    private Traffic queryTraffic(String inboundTag) {
        return new Traffic(sharedCore.queryStats(inboundTag, "uplink"), sharedCore.queryStats(inboundTag, "downlink"));
    }

    @Override
    public void configure(android.net.VpnService.Builder builder, VpnRuntimeInfo info) {
        builder.setMtu(getMtu());
        builder.addAddress(tunAddressV4, 30);
        builder.addDnsServer(info.localDnsPort > 0 ? tunDnsV4 : "8.8.8.8");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (info.httpProxyPort > 0) {
                builder.setHttpProxy(ProxyInfo.buildDirectProxy("127.0.0.1", (int) info.httpProxyPort));
            }
        }
        VpnBuilderHelper.addDefaultRoute(builder);
        VpnBuilderHelper.addRoute(builder, tunDnsV4, 32);
        builder.allowFamily(OsConstants.AF_INET);
    }

    @Override
    public void start(VpnRuntimeInfo info, Long rateLimit) {
        Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: ignore updateRateLimit");
    }

    /**
     * Returns 0 once a shutdown task is queued and -1 if posting threw; the teardown itself runs
     * later on the queue thread.
     */
    private long shutdownAsync() {
        String prefix = HTWKFaqQUB.BUkYCUsutw;
        try {
            Log.d("Sfox.Agent.V2ray", prefix + instanceId + "]: shutdown begin");
            VpnService.queue.post(new V2rayTask(this, 0));
            return 0;
        } catch (Exception e) {
            Log.d("Sfox.Agent.V2ray", prefix + instanceId + "]: shutdown exception", e);
            return -1;
        }
    }

    /**
     * Stops the shared core only if it reports itself running; failures are logged and traced but
     * not rethrown, so the stop sequence in setCallback always continues.
     */
    private void stopV2ray() {
        assert VpnService.queue.isOnQueueThread();

        if (sharedCore.getIsRunning()) {
            try {
                Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: stopLoop begin");
                sharedCore.stopLoop();
                Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: stopLoop complete");
            } catch (Exception e) {
                Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: stopLoop exception ", e);
                TracingSystem.logException("stopV2ray", e);
            }
        } else {
            Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: stopLoop ignore");
        }
    }

    /**
     * With no runner, onTun2SocksStopped is called directly so the pending stop count still drops;
     * with a runner, the count drops when onTun2SocksStopped is later reached through
     * tun2SocksStopped.
     */
    private void stopTun2Socks() {
        assert VpnService.queue.isOnQueueThread();

        if (tun2socks != null) {
            try {
                tun2socks.stop();
            } catch (Exception e) {
                Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: stopTun2Socks exception ", e);
                TracingSystem.logException("stopTun2Socks", e);
            }
            tun2socks = null;
        } else {
            onTun2SocksStopped();
        }
    }

    private void closeInterface() {
        assert VpnService.queue.isOnQueueThread();

        if (tunFd != null) {
            try {
                tunFd.close();
            } catch (Exception e) {
                Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: close interface exception ", e);
                TracingSystem.logException("stopVpnService", e);
            }
        }
    }

    /**
     * Deliberate stop: marks the driver stopped, cancels any pending start with an internal
     * reason, then tears down tun2socks, the interface and the core in that order.
     */
    @Override
    public void setCallback(Callback callback) {
        assert VpnService.queue.isOnQueueThread();

        stopped = true;
        // Cleared first so the tun2socks stop caused below is not reported as an unexpected
        // shutdown.
        shutdownCallback = null;
        Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: stop begin");
        if (startCallback != null) {
            Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: cancel in stop");
            deliverResult(VpnStopReason.internal("cancel in stop"));
        }
        // Must be set before stopTun2Socks, which may call onTun2SocksStopped synchronously and
        // would otherwise find no pending stop and no callback.
        pendingStops = 1;
        stopCallback = callback;
        stopTun2Socks();
        closeInterface();
        stopV2ray();

        running = null;
    }

    /**
     * Loads the generated config and host:port domain into the shared core, runs its loop, then
     * calls the native startXray; any exception reaches establish, which fails the start.
     */
    private void startV2ray(VpnRuntimeInfo info) throws Exception {
        assert VpnService.queue.isOnQueueThread();

        String config = buildConfig(this.config, serverUri, info);
        // The generated config holds the user's credentials, so only its size is logged.
        Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: config length=" + config.length());
        sharedCore.setConfigureFileContent(config);
        String host = serverUri.getHost() + ":" + serverUri.getPort();
        Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: domain=" + host);
        sharedCore.setDomainName(host);

        Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: runLoop begin");
        sharedCore.runLoop(false);
        Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: runLoop complete");

        startXray(new StartXrayCallback(this, instanceId));
    }

    /**
     * Clears startCallback before invoking it, so the start result is delivered at most once even
     * if the listener re-enters the driver; callers must check that it is non-null.
     */
    private void deliverResult(VpnStopReason reason) {
        assert VpnService.queue.isOnQueueThread();
        assert startCallback != null;

        StopListener callback = startCallback;
        startCallback = null;
        callback.onResult(reason);
    }

    /**
     * With stops pending, each call decrements the count and the last one fires stopCallback once;
     * with none pending, the stop is unexpected and is reported once through shutdownCallback as
     * an unknown reason.
     */
    private void onTun2SocksStopped() {
        Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: tun2socks stoped, setpLeft=" + pendingStops);
        assert VpnService.queue.isOnQueueThread();

        if (pendingStops > 0) {
            pendingStops = pendingStops - 1;
            if (pendingStops == 0) {
                Callback stopCallback = this.stopCallback;
                if (stopCallback != null) {
                    this.stopCallback = null;
                    stopCallback.onResult();
                }
            }
        } else if (shutdownCallback != null) {
            StopListener callback = shutdownCallback;
            shutdownCallback = null;
            callback.onResult(VpnStopReason.unknownReason("tun2socks stoped"));
        }
    }

    private void startTun2Socks(ParcelFileDescriptor fd, VpnRuntimeInfo info) throws IOException {
        assert VpnService.queue.isOnQueueThread();

        String fakeDns = this.tunDnsV4;
        String gatewayAddr = "255.255.255.252";
        this.tun2socks = new Tun2SocksRunner(VpnService.queue, fd, fakeDns, gatewayAddr, null,
                getMtu(), info.socksProxyPort, info.localDnsPort, new Tun2SocksCallback(this));
        tun2socks.start();
    }

    /**
     * Polls again 0.5 s later on the service queue.
     */
    private void scheduleTrafficUpdate() {
        VpnService.queue.scheduleAfter(0.5, new V2rayTask(this, 1));
    }

    /**
     * Adds each sample to the running total and computes speed from the latest sample over the
     * time since the previous poll, e.g. 1000 bytes tx over 500 ms gives 2000 per second; it
     * reschedules itself only while the driver is not stopped and the core is running.
     */
    private void reportTraffic() {

        if (stopped) {
            Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: update traffic: stoped");
            return;
        }

        if (sharedCore.getIsRunning()) {
            Traffic traffic = queryTraffic("proxy");
            Traffic lastTraffic = this.lastTraffic;
            // The first poll has no previous time, so its speed stays ZERO and only the total is
            // reported.
            if (lastTraffic == null) {
                lastTraffic = traffic;
            } else {
                lastTraffic = lastTraffic.add(traffic);
            }

            Instant now = Instant.now();
            Speed speed = Speed.ZERO;
            if (lastTrafficTime != null) {
                assert this.lastTraffic != null;
                Interval interval = Interval.between(lastTrafficTime, now);

                if (interval.isValid()) {
                    double duration = interval.millis() / 1000.0;
                    assert duration > 0;
                    speed = new Speed((long) (traffic.tx / duration), (long) (traffic.rx / duration));
                }
            }
            // The fields are written only after the speed step so the assert above sees the
            // previous poll's state.
            this.lastTraffic = lastTraffic;
            this.lastTrafficTime = now;

            // Listener failures are logged and swallowed so the polling chain is not broken.
            try {
                trafficListener.onTrafficUpdated(lastTraffic, speed);
            } catch (Exception e) {
                Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: update traffic: exception", e);
            }
            scheduleTrafficUpdate();
        } else {
            Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: update traffic: v2rayPoint is not runing, stoped");
        }
    }

    /**
     * Fails a start that is still waiting with a timeout reason; after stop, or once the result is
     * already delivered, it does nothing.
     */
    private void waitEstablishTimeout() {
        assert VpnService.queue.isOnQueueThread();

        if (stopped) {
            return;
        }

        if (startCallback != null) {
            deliverResult(VpnStopReason.timeout("wait established timeout"));
        }
    }

    /**
     * Completes a waiting start with a null reason when the status string compares as "Running",
     * and always returns 0.
     */
    private long onEmitStatus(long l, String s) {
        Log.d("Sfox.Agent.V2ray", "[" + instanceId + "]: onEmitStatus: l=" + l + ", s=" + s);
        if (s == "Running") {
            if (startCallback != null) {
                Log.i("Sfox.Agent.V2ray", "[" + instanceId + "]: onEstablished");
                deliverResult(null);
            } else {
                Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: onEstablished: no callback");
            }
        }
        return 0;
    }

    /**
     * Reports an unknown-reason shutdown at most once, since the listener is cleared before it is
     * called.
     */
    private void notifyShutdown() {
        if (shutdownCallback != null) {
            StopListener callBack = shutdownCallback;
            shutdownCallback = null;
            callBack.onResult(VpnStopReason.unknownReason("shutdown"));
        }
    }

    /**
     * Only fills the SOCKS and HTTP ports into info and queues a NotifyNullStartResult for the
     * listener; the core itself starts later in establish.
     */
    @Override
    public void startWithStopListener(VpnRuntimeInfo info, Long rateLimit, StopListener callback, Instant deadline) {
        allocatePorts(info);
        VpnService.queue.post(new NotifyNullStartResult(callback, 1));
    }

    /**
     * closeSockets runs in finally, so the allocator's sockets are released even if allocating the
     * second port throws.
     */
    private static void allocatePorts(VpnRuntimeInfo info) {
        MultiHolder allocator = new MultiHolder(2);
        try {
            info.socksProxyPort = allocator.allocatePort(true);
            info.httpProxyPort = allocator.allocatePort(false);
        } finally {
            allocator.closeSockets();
        }
    }


    /**
     * Start path on the queue thread: core first, then tun2socks, then the deadline check; any
     * failure delivers an unknown-reason or timeout result and returns early, leaving later steps
     * undone.
     */
    @Override
    public void establish(ParcelFileDescriptor fd, VpnRuntimeInfo info, Long rateLimit, StopListener callback, Instant expiredTime) {

        assert VpnService.queue.isOnQueueThread();

        // Must be set before anything can fail, because every failure branch reports through
        // deliverResult.
        startCallback = callback;
        tunFd = fd;

        running = this;

        try {
            startV2ray(info);
        } catch (Exception e) {
            Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: start v2ray exception", e);
            deliverResult(VpnStopReason.unknownReason("start v2ray exception"));
            return;
        }

        try {
            startTun2Socks(fd, info);
        } catch (Exception e) {
            Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: start tun2socks exception", e);
            deliverResult(VpnStopReason.unknownReason("start tun2socks exception"));
            return;
        }

        // On false the timeout has already been delivered, so neither traffic polling nor success
        // is reported.
        if (!scheduleStartDeadline(expiredTime)) {
            return;
        }
        scheduleTrafficUpdate();

        deliverResult(null);
    }

    /**
     * Fails the start if the deadline has already passed; otherwise queues a task at the deadline,
     * e.g. a deadline 3500 ms away gives a delay of 3.5 s.
     */
    private boolean scheduleStartDeadline(Instant expiredTime) {
        assert VpnService.queue.isOnQueueThread();

        Instant now = Instant.now();
        if (expiredTime.isBefore(now)) {
            Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: timeout after v2ray start");
            deliverResult(VpnStopReason.timeout("timeout after v2ray start"));
            return false;
        }
        double delay = (expiredTime.getMillis() - now.getMillis()) / 1000.0;
        VpnService.queue.scheduleAfter(delay, new V2rayTask(this, 2));
        return true;
    }
}
