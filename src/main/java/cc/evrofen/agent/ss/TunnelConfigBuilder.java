package cc.evrofen.agent.ss;

import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import app.core.MultiHolder;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sslocal config of a node in tun mode. Mode 0 (a Shadowsocks node): the device is 172.19.0.1/30 with DNS
 * 172.19.0.2 and an HTTP proxy on sslocal's http local, as ShadowsocksVpnAgent sets it up. Mode 1 (a node URI
 * that carries its interface, "wg"): address, DNS and MTU come from the URI's itf-addr, itf-dns and itf-mtu.
 * Locals: the tun device, a SOCKS5 and an HTTP proxy on loopback ports of the runtime info.
 */
public final class TunnelConfigBuilder implements SSConfigBuilder {
    public final int mode;

    public TunnelConfigBuilder(int mode) {
        this.mode = mode;
    }

    @Override
    public void configureBuilder(VpnService.Builder builder, VpnConfig config, URI uri, VpnRuntimeInfo runtime) {
        allocatePorts(runtime);
        if (mode == 1 && uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) continue;
                if (kv[0].equals("itf-addr")) {
                    String[] cidr = kv[1].split("/");
                    builder.addAddress(cidr[0], cidr.length > 1 ? Integer.parseInt(cidr[1]) : 32);
                } else if (kv[0].equals("itf-dns")) {
                    builder.addDnsServer(kv[1]);
                } else if (kv[0].equals("itf-mtu")) {
                    builder.setMtu(Integer.parseInt(kv[1]));
                }
            }
        } else {
            builder.setMtu(1500 - (config.adjMtu == null ? 0 : config.adjMtu.intValue()));
            builder.addAddress("172.19.0.1", 30);
            builder.addDnsServer("172.19.0.2");
        }
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setHttpProxy(ProxyInfo.buildDirectProxy("127.0.0.1", (int) runtime.httpProxyPort));
        }
        builder.addRoute("0.0.0.0", 0);
    }

    @Override
    public JSONObject buildLocalConfig(VpnConfig config, URI uri, ParcelFileDescriptor tunFd, VpnRuntimeInfo runtime) {
        try {
            JSONObject json = new JSONObject();
            json.put("network", uri.toString());
            JSONArray locals = new JSONArray();
            locals.put(new JSONObject().put("protocol", "tun").put("tun_device_fd", tunFd.getFd()));
            locals.put(new JSONObject().put("local_address", "127.0.0.1").put("local_port", runtime.socksProxyPort)
                    .put("mode", "tcp_and_udp"));
            locals.put(new JSONObject().put("local_address", "127.0.0.1").put("local_port", runtime.httpProxyPort)
                    .put("protocol", "http"));
            json.put("locals", locals);
            if (config.remoteDns != null) json.put("remote_dns", config.remoteDns);
            return json;
        } catch (JSONException e) {
            throw new RuntimeException("generate config JSON error", e);
        }
    }

    /** The ports of the locals and the control address, picked when the device was not configured first. */
    @Override
    public void updateRuntimeInfo(VpnRuntimeInfo runtime) {
        if (runtime.socksProxyPort == 0) allocatePorts(runtime);
    }

    /** Picks free loopback ports for the locals and the control address. */
    private static void allocatePorts(VpnRuntimeInfo runtime) {
        MultiHolder ports = new MultiHolder(2);
        try {
            runtime.socksProxyPort = ports.allocatePort(true);
            runtime.httpProxyPort = ports.allocatePort(false);
            runtime.controlPort = ports.allocatePort(false);
        } finally {
            ports.closeSockets();
        }
    }
}
