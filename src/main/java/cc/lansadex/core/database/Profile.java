/*
 * Holds one server's connection settings as a serializable bean and turns them to and from JSON
 * text. toJsonObj and parse must use the same keys, and the vip field is stored under the key
 * "isVip". udpFallback is the one nullable field: it is written only when set, and parse leaves it
 * null when the key is absent, so a round trip keeps unset apart from 0.
 */
package cc.lansadex.core.database;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The one stored server profile. It is kept as JSON text in the "profile" cache (toJsonObj writes
 * it, parse reads it back).
 */
public class Profile implements Serializable {
    private long id;
    /**
     * String fields start as "", which is also what parse gives for a missing key, so a new
     * profile and one parsed from "{}" agree on them.
     */
    private String name = "";
    private String subName = "";
    private int groupId;
    private String host = "";
    private String password = "";
    private int remotePort;
    private String ignoreHosts = "";
    private String method = "";
    private long speed;
    private boolean rejectBt;
    private String remoteDns = "";
    private String network = "";
    private String network2 = "";
    private int mtu;
    private String protocol = "";
    private String individual = "";
    private int proxyState;
    private boolean vip;
    /**
     * Boxed so that null stays distinct from 0; toJsonObj and parse both keep that null.
     */
    private Long udpFallback;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubName() { return subName; }
    public void setSubName(String subName) { this.subName = subName; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getRemotePort() { return remotePort; }
    public void setRemotePort(int remotePort) { this.remotePort = remotePort; }
    public String getIgnoreHosts() { return ignoreHosts; }
    public void setIgnoreHosts(String ignoreHosts) { this.ignoreHosts = ignoreHosts; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public long getSpeed() { return speed; }
    public void setSpeed(long speed) { this.speed = speed; }
    public boolean getRejectBt() { return rejectBt; }
    public void setRejectBt(boolean rejectBt) { this.rejectBt = rejectBt; }
    public String getRemoteDns() { return remoteDns; }
    public void setRemoteDns(String remoteDns) { this.remoteDns = remoteDns; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getNetwork2() { return network2; }
    public void setNetwork2(String network2) { this.network2 = network2; }
    public int getMtu() { return mtu; }
    public void setMtu(int mtu) { this.mtu = mtu; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getIndividual() { return individual; }
    public void setIndividual(String individual) { this.individual = individual; }
    public int getProxyState() { return proxyState; }
    public void setProxyState(int proxyState) { this.proxyState = proxyState; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public Long getUdpFallback() { return udpFallback; }
    public void setUdpFallback(Long udpFallback) { this.udpFallback = udpFallback; }

    /**
     * The name shown in the notification; a profile without a name shows its host.
     */
    public String getFormattedName() {
        // A null name and an empty name both fall back to host, which can itself be empty.
        return name == null || name.isEmpty() ? host : name;
    }

    /**
     * Returns null when the profile cannot be written as JSON.
     */
    public String toJsonObj() {
        // Any exception while the object is built is swallowed and becomes a null return, so
        // callers must check for null before they store the text.
        try {
            JSONObject o = new JSONObject();
            o.put("id", id);
            o.put("name", name);
            o.put("subName", subName);
            o.put("groupId", groupId);
            o.put("host", host);
            o.put("password", password);
            o.put("remotePort", remotePort);
            o.put("ignoreHosts", ignoreHosts);
            o.put("method", method);
            o.put("speed", speed);
            o.put("rejectBt", rejectBt);
            o.put("remoteDns", remoteDns);
            o.put("network", network);
            o.put("network2", network2);
            o.put("mtu", mtu);
            o.put("protocol", protocol);
            o.put("individual", individual);
            o.put("proxyState", proxyState);
            // The key differs from the field name; parse reads the same "isVip" key.
            o.put("isVip", vip);
            // Omitted when null, so parse can tell an unset value from 0 by whether the key is
            // there.
            if (udpFallback != null) o.put("udpFallback", udpFallback);
            return o.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads text written by toJsonObj. Empty or unreadable text gives null.
     */
    public static Profile parse(String json) {
        // Blank text such as "   " is rejected before JSONObject is built, so it gives null
        // without throwing.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            JSONObject o = new JSONObject(json);
            Profile p = new Profile();
            // The opt getters give defaults for missing keys: 0 for numbers, false for booleans
            // and "" for strings. Text that lacks "mtu", for example, still parses, with mtu 0.
            p.id = o.optLong("id");
            p.name = o.optString("name");
            p.subName = o.optString("subName");
            p.groupId = o.optInt("groupId");
            p.host = o.optString("host");
            p.password = o.optString("password");
            p.remotePort = o.optInt("remotePort");
            p.ignoreHosts = o.optString("ignoreHosts");
            p.method = o.optString("method");
            p.speed = o.optLong("speed");
            p.rejectBt = o.optBoolean("rejectBt");
            p.remoteDns = o.optString("remoteDns");
            p.network = o.optString("network");
            p.network2 = o.optString("network2");
            p.mtu = o.optInt("mtu");
            p.protocol = o.optString("protocol");
            p.individual = o.optString("individual");
            p.proxyState = o.optInt("proxyState");
            p.vip = o.optBoolean("isVip");
            // has() decides whether the field is null. A present key gives its long, and optLong
            // gives 0 if the value isn't numeric; an absent key leaves null.
            p.udpFallback = o.has("udpFallback") ? o.optLong("udpFallback") : null;
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Only id, name, host and protocol are printed, so the password and the other settings
        // stay out of this string.
        return "Profile(id=" + id + ", name=" + name + ", host=" + host + ", protocol=" + protocol + ")";
    }
}
