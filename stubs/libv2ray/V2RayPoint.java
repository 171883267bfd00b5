// Stand-in for libv2ray's V2RayPoint: the Xray core (gomobile binding of AndroidLibXrayLite) that
// cc.evrofen.agent.v2ray.V2rayDriver runs for VLESS nodes; no registry serves it. runLoop reads the xray JSON config
// given to setConfigureFileContent and serves it on the JDK: its "socks" and "http" inbounds listen on their ports
// and every stream leaves through the first outbound, a "vless" one (its vnext address, port and user id), with the
// real VLESS protocol over plain TCP (VlessProxy). With the policy's statsOutboundUplink / statsOutboundDownlink
// the outbound's payload bytes are counted, and queryStats(outbound tag, "uplink" | "downlink") returns the count
// and resets it, as Xray's counter.Set(0) does. The status reaches the callback once the inbounds listen
// ("Running") and after stopLoop ("Closed"), each a new string, as the gomobile binding hands strings over.
// Left out: TLS, REALITY and WebSocket transports (a config asking for them fails in runLoop), flows, mux and UDP
// (SOCKS UDP ASSOCIATE is refused), routing rules (every inbound goes to the first outbound, where the driver's
// rules leave socks-in and http-in), dokodemo-door inbounds (stats API, DNS) and the dns section, the pre-resolution
// of setDomainName, and the protect callback (the JVM gives no descriptor numbers, so node sockets are not
// protected). An inbound with no "protocol" key is served by the kind its tag names ("http-in"): the driver names
// the http inbound's protocol key through a hidden-string holder whose text is not known here.
package libv2ray;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class V2RayPoint {
    private final V2RayVPNServiceSupportsSet supportSet;
    private final boolean asyncResolve;
    private String configureFileContent;
    private String domainName;
    private volatile boolean isRunning;
    private VlessProxy proxy;
    private String proxyTag;
    private boolean statsUplink;
    private boolean statsDownlink;

    V2RayPoint(V2RayVPNServiceSupportsSet supportSet, boolean asyncResolve) {
        this.supportSet = supportSet;
        this.asyncResolve = asyncResolve;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public synchronized void runLoop(boolean preferIPv6) throws Exception {
        if (isRunning) return;
        JSONObject config = new JSONObject(configureFileContent);
        JSONObject outbound = config.getJSONArray("outbounds").getJSONObject(0);
        if (!outbound.optString("protocol").equals("vless")) {
            throw new Exception("outbound protocol not served: " + outbound.optString("protocol"));
        }
        JSONObject stream = outbound.optJSONObject("streamSettings");
        if (stream != null && (!stream.optString("network", "tcp").equals("tcp")
                || !stream.optString("security", "none").equals("none"))) {
            throw new Exception("transport not served: " + stream.optString("network") + "/" + stream.optString("security"));
        }
        JSONObject server = outbound.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0);
        VlessProxy vless = new VlessProxy(server.getString("address"), server.getInt("port"),
                server.getJSONArray("users").getJSONObject(0).getString("id"));
        JSONObject policy = config.optJSONObject("policy");
        JSONObject system = policy == null ? null : policy.optJSONObject("system");
        statsUplink = system != null && system.optBoolean("statsOutboundUplink");
        statsDownlink = system != null && system.optBoolean("statsOutboundDownlink");
        JSONArray inbounds = config.optJSONArray("inbounds");
        try {
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.getJSONObject(i);
                String protocol = inbound.has("protocol") ? inbound.getString("protocol") : inbound.optString("tag").replace("-in", "");
                if (protocol.equals("socks")) vless.socks(inbound.getInt("port"));
                else if (protocol.equals("http")) vless.http(inbound.getInt("port"));
                else Log.w("libv2ray", "inbound " + inbound.optString("tag") + " not served: protocol '" + protocol + "'");
            }
        } catch (Exception e) {
            vless.close();
            throw e;
        }
        proxy = vless;
        proxyTag = outbound.optString("tag");
        isRunning = true;
        supportSet.onEmitStatus(0, new String("Running"));
    }

    public synchronized void stopLoop() throws Exception {
        if (!isRunning) return;
        isRunning = false;
        proxy.close();
        supportSet.onEmitStatus(0, new String("Closed"));
    }

    public long queryStats(String tag, String direct) {
        VlessProxy vless = proxy;
        if (vless == null || !tag.equals(proxyTag)) return 0;
        if (direct.equals("uplink")) return statsUplink ? vless.uplink.getAndSet(0) : 0;
        if (direct.equals("downlink")) return statsDownlink ? vless.downlink.getAndSet(0) : 0;
        return 0;
    }
}
