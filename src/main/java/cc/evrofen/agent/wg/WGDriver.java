/*
 * Turns a node URI into a tunnel configuration and runs that tunnel through native calls on the fd
 * of an Android VPN interface. The constructor parses and validates the URI once into an immutable
 * config, throwing unchecked exceptions on any bad or missing part. configure copies addresses,
 * DNS, routes and MTU from that config onto a VpnService.Builder. start serializes the same config
 * to the native key=value format, hands over the tun fd and records the returned handle. stop and
 * queryTraffic read that shared handle, where -1 marks a tunnel that is not running.
 */
package cc.evrofen.agent.wg;

import common.WgConfigBuilder;

import app.task.Logger2;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import cc.evrofen.agent.ResultCallback;
import cc.evrofen.agent.TrafficCallback;
import cc.evrofen.agent.TunnelDriver;
import cc.evrofen.agent.VpnProtector;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;

import wgbuilder.InterfaceBuilder;
import wgbuilder.PeerBuilder;
import wgbuilder.WgConfigException;
import wgbuilder.WgParseException;

import wgcrypto.KeyFormatException;
import wgcrypto.WgKey;

import wgmodel.Endpoint;
import wgmodel.InetAddressParser;
import wgmodel.IpNetwork;
import wgmodel.WgConfig;
import wgmodel.WgInterface;
import wgmodel.WgPeer;

import wgkeys.PrivateKeyWrapper;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class WGDriver implements TunnelDriver {

    private static final Logger2 logger = new Logger2("Sfox.Agent.WG");

    /**
     * Built once in the constructor; configure, start and queryTraffic only read it.
     */
    public final WgConfig config;
    public final VpnProtector protector;
    /**
     * -1 means no tunnel is running: it is set by start and reset by stop, and queryTraffic
     * refuses to report while it is -1.
     */
    public int tunnelHandle = -1;

    public WGDriver(VpnProtector protector, URI nodeUri) {
        Endpoint endpoint = null;
        WgKey peerKey = null;
        WgKey itfKey = null;
        List<IpNetwork> allowedIps = new ArrayList<>();
        Integer peerKeepalive = null;
        List<IpNetwork> itfAddrs = new ArrayList<>();
        Integer itfMtu = null;
        List<InetAddress> itfDns = new ArrayList<>();
        String uriHost = nodeUri.getHost();
        if (uriHost != null) {
            int port = nodeUri.getPort();
            if (port != -1) {
                endpoint = new Endpoint(uriHost, port);
                // getQuery returns the percent-decoded query, so a %2B in a base64 key arrives as
                // '+', while a literal '+' is kept unchanged.
                String uriQuery = nodeUri.getQuery();
                if (uriQuery != null) {
                    String[] params = uriQuery.split("&");
                    for (String param : params) {
                        int eq = param.indexOf('=');
                        // Pairs without '=' are skipped, as are unrecognised names.
                        if (eq != -1) {
                            String name = param.substring(0, eq);
                            String value = param.substring(eq + 1);
                            if (name.equals("peer-key")) {
                                try {
                                    peerKey = WgKey.fromBase64(value);
                                } catch (KeyFormatException e) {
                                    throw new RuntimeException("peer-key format error", e);
                                }
                            } else if (name.equals("peer-persistent-keepalive")) {
                                try {
                                    peerKeepalive = Integer.parseInt(value, 10);
                                } catch (NumberFormatException e) {
                                    throw new RuntimeException("peer-persistent-keepalive parse error", e);
                                }
                            } else if (name.equals("itf-key")) {
                                try {
                                    itfKey = WgKey.fromBase64(value);
                                } catch (KeyFormatException e) {
                                    throw new RuntimeException("itf-key format error", e);
                                }
                            } else if (name.equals("itf-addr")) {
                                try {
                                    itfAddrs.add(IpNetwork.parse(value));
                                } catch (WgParseException e) {
                                    throw new RuntimeException("itf-addr format error", e);
                                }
                            } else if (name.equals("itf-dns")) {
                                try {
                                    itfDns.add(InetAddressParser.parse(value));
                                } catch (WgParseException e) {
                                    throw new RuntimeException("itf-dns format error", e);
                                }
                            } else if (name.equals("itf-mtu")) {
                                try {
                                    itfMtu = Integer.parseInt(value, 10);
                                } catch (NumberFormatException e) {
                                    throw new RuntimeException("itf-mtu format error", e);
                                }
                            }
                        }
                    }
                }
                // These three are mandatory; DNS, MTU and keepalive may be absent.
                if (itfKey == null) {
                    throw new RuntimeException("itf-key not configured");
                }
                if (itfAddrs.isEmpty()) {
                    throw new RuntimeException("itf-addr not configured");
                }
                if (peerKey == null) {
                    throw new RuntimeException("peer-key not configured");
                }
                // No query pair adds to allowedIps, so the peer always gets these two zero-prefix
                // networks, which configure later turns into default routes for IPv4 and IPv6.
                if (allowedIps.isEmpty()) {
                    try {
                        allowedIps.add(IpNetwork.parse("0.0.0.0/0"));
                        allowedIps.add(IpNetwork.parse("::0/0"));
                    } catch (WgParseException e) {
                        throw new RuntimeException("parse default network", e);
                    }
                }
                try {
                    InterfaceBuilder interfaceBuilder = new InterfaceBuilder();
                    interfaceBuilder.keyPair = new PrivateKeyWrapper(itfKey);
                    for (IpNetwork itfAddr : itfAddrs) {
                        interfaceBuilder.addresses.add(itfAddr);
                    }
                    if (itfMtu != null) {
                        int mtu = itfMtu;
                        // A negative MTU is rejected, while 0 stores null so configure leaves the
                        // builder's MTU alone.
                        if (mtu < 0) {
                            throw new WgConfigException(WgConfigException.Section.INTERFACE,
                                    WgConfigException.Location.MTU, WgConfigException.Reason.INVALID_VALUE,
                                    String.valueOf(mtu));
                        }
                        // zero means "not set"
                        interfaceBuilder.mtu = mtu == 0 ? null : Integer.valueOf(mtu);
                    }
                    for (InetAddress itfDn : itfDns) {
                        interfaceBuilder.dnsServers.add(itfDn);
                    }
                    PeerBuilder peerBuilder = new PeerBuilder();
                    peerBuilder.publicKey = peerKey;
                    for (IpNetwork allowedIp : allowedIps) {
                        peerBuilder.allowedIps.add(allowedIp);
                    }
                    peerBuilder.endpoint = endpoint;
                    if (peerKeepalive != null) {
                        int keepalive = peerKeepalive;
                        // Keepalive must fit in 0..65535; e.g. 25 is kept, 0 becomes null so start
                        // writes no persistent_keepalive_interval line, and 70000 throws.
                        if (keepalive < 0 || keepalive > 65535) {
                            throw new WgConfigException(WgConfigException.Section.PEER,
                                    WgConfigException.Location.PERSISTENT_KEEPALIVE,
                                    WgConfigException.Reason.INVALID_VALUE, String.valueOf(keepalive));
                        }
                        // zero means "not set"
                        peerBuilder.persistentKeepalive = keepalive == 0 ? null : Integer.valueOf(keepalive);
                    }
                    WgConfigBuilder configBuilder = new WgConfigBuilder(17);
                    if (interfaceBuilder.keyPair == null) {
                        throw new WgConfigException(WgConfigException.Section.INTERFACE,
                                WgConfigException.Location.PRIVATE_KEY, WgConfigException.Reason.MISSING_ATTRIBUTE,
                                null);
                    }
                    configBuilder.wgInterface = new WgInterface(interfaceBuilder);
                    if (peerBuilder.publicKey == null) {
                        throw new WgConfigException(WgConfigException.Section.PEER,
                                WgConfigException.Location.PUBLIC_KEY, WgConfigException.Reason.MISSING_ATTRIBUTE,
                                null);
                    }
                    WgPeer peer = new WgPeer(peerBuilder);
                    ((ArrayList<WgPeer>) configBuilder.peers).add(peer);
                    if (configBuilder.wgInterface == null) {
                        throw new IllegalArgumentException("An [Interface] section is required");
                    }
                    WgConfig config = new WgConfig(configBuilder);
                    this.config = config;
                } catch (WgConfigException e) {
                    Objects.toString(e.reason());
                    throw new RuntimeException("wg config build exception", e);
                }
                this.protector = protector;
                // The return value of this native call is discarded.
                wgVersion();
            } else {
                throw new RuntimeException("port not configured");
            }
        } else {
            throw new RuntimeException("host not configured");
        }
    }

    @Override
    public final void configure(VpnService.Builder builder, VpnRuntimeInfo runtime) {
        for (IpNetwork address : (Set<IpNetwork>) this.config.wgInterface.addresses) {
            builder.addAddress(address.address, address.cidr);
        }
        for (InetAddress dnsServer : (Set<InetAddress>) this.config.wgInterface.dnsServers) {
            builder.addDnsServer(dnsServer.getHostAddress());
        }
        for (String searchDomain : (Set<String>) this.config.wgInterface.searchDomains) {
            builder.addSearchDomain(searchDomain);
        }
        boolean isGlobalRoute = false;
        for (WgPeer peer : (List<WgPeer>) this.config.peers) {
            for (IpNetwork allowedIp : (Set<IpNetwork>) peer.allowedIps) {
                // A zero prefix length marks a catch-all route for its address family.
                if (allowedIp.cidr == 0) {
                    isGlobalRoute = true;
                }
                builder.addRoute(allowedIp.address, allowedIp.cidr);
            }
        }
        // allowFamily is skipped only when a single peer carries a catch-all route; in every other
        // case both families are allowed through outside the VPN when it has no route for them.
        // With the default allowed networks and one peer, nothing is allowed.
        if (!isGlobalRoute || this.config.peers.size() != 1) {
            builder.allowFamily(OsConstants.AF_INET);
            builder.allowFamily(OsConstants.AF_INET6);
        }
        Integer mtu = this.config.wgInterface.mtu;
        if (mtu != null) {
            builder.setMtu(mtu);
        }
        // The tun fd is created in blocking mode for the native side that reads and writes it.
        builder.setBlocking(true);
    }

    @Override
    public final void start(ParcelFileDescriptor fd, ResultCallback callback) {
        // settings in the userspace configuration format expected by the native tunnel
        StringBuilder settings = new StringBuilder();
        WgInterface wgInterface = this.config.wgInterface;
        // Keys are written in hex here, whereas the URI carried them in base64.
        settings.append("private_key=" + wgInterface.keyPair.privateKey.toHex() + "\n");
        // The peer list written below replaces any peers already on the native side.
        settings.append("replace_peers=true\n");
        for (WgPeer peer : (List<WgPeer>) this.config.peers) {
            StringBuilder peerSettings = new StringBuilder();
            peerSettings.append("public_key=");
            peerSettings.append(peer.publicKey.toHex());
            peerSettings.append('\n');
            for (IpNetwork allowedIp : (Set<IpNetwork>) peer.allowedIps) {
                peerSettings.append("allowed_ip=");
                // Uses the IpNetwork string form for each allowed network.
                peerSettings.append(allowedIp);
                peerSettings.append('\n');
            }
            if (peer.endpoint != null) {
                peerSettings.append("endpoint=");
                peerSettings.append(peer.endpoint);
                peerSettings.append('\n');
            }
            if (peer.persistentKeepalive != null) {
                peerSettings.append("persistent_keepalive_interval=");
                peerSettings.append(peer.persistentKeepalive);
                peerSettings.append('\n');
            }
            settings.append(peerSettings.toString());
        }
        String tunnelConfig = settings.toString();
        // detachFd hands ownership of the descriptor to native code, so the ParcelFileDescriptor
        // no longer closes it; a negative result means the tunnel did not start.
        int tunnelHandle = wgTurnOn("wg", fd.detachFd(), tunnelConfig);
        this.tunnelHandle = tunnelHandle;
        VpnStopReason stopReason = null;
        if (tunnelHandle < 0) {
            stopReason = VpnStopReason.wgError("wgTurnOn");
        } else {
            // The tunnel's own IPv4 and IPv6 sockets are passed to the protector when the native
            // side reports them, a negative value meaning no such socket.
            int socketV4 = wgGetSocketV4(tunnelHandle);
            if (socketV4 >= 0) {
                this.protector.protectFd(socketV4);
            }
            int socketV6 = wgGetSocketV6(this.tunnelHandle);
            if (socketV6 >= 0) {
                this.protector.protectFd(socketV6);
            }
        }
        callback.onResult(stopReason);
    }

    @Override
    public final void initialize(VpnRuntimeInfo runtime, ResultCallback callback) {
        callback.onResult(null);
    }

    @Override
    public final void stop() {
        int tunnelHandle = this.tunnelHandle;
        if (tunnelHandle != -1) {
            wgTurnOff(tunnelHandle);
        }
        this.tunnelHandle = -1;
    }

    @Override
    public final void queryTraffic(VpnRuntimeInfo runtime, TrafficCallback callback) {
        int tunnelHandle = this.tunnelHandle;
        String alertReason;
        if (tunnelHandle != -1) {
            String config = wgGetConfig(tunnelHandle);
            if (config != null) {
                // Each line is a key=value pair; peer counters follow the public_key line of their
                // peer.
                String[] lines = config.split("\\n");
                long tx = 0;
                long rx = 0;
                WgKey peerKey = null;
                // counters belong to the most recent public_key line
                for (String line : lines) {
                    // 11 is the length of "public_key=". A key that fails to parse leaves peerKey
                    // null, so the counters up to the next public_key line are ignored.
                    if (line.startsWith("public_key=")) {
                        peerKey = null;
                        try {
                            peerKey = WgKey.fromHex(line.substring(11));
                        } catch (KeyFormatException ignore) {
                        }
                        tx = 0;
                        rx = 0;
                    } else if (line.startsWith("rx_bytes=")) {
                        if (peerKey != null) {
                            rx = 0;
                            try {
                                rx = Long.parseLong(line.substring(9));
                            } catch (NumberFormatException ignore) {
                            }
                        }
                    } else if (line.startsWith("tx_bytes=")) {
                        if (peerKey != null) {
                            tx = 0;
                            try {
                                tx = Long.parseLong(line.substring(9));
                            } catch (NumberFormatException ignore) {
                            }
                        }
                    }
                }
                // E.g. public_key=<hex>, rx_bytes=100, tx_bytes=50 reports Traffic(50, 100),
                // transmit count first.
                if (peerKey != null) {
                    callback.process(new Traffic(tx, rx), null);
                    return;
                } else {
                    alertReason = "traffic not found";
                }
            } else {
                alertReason = "wgGetConfig fail";
            }
        } else {
            alertReason = "driver not start";
        }
        callback.process(null, alertReason);
    }

    /**
     * Returns the tunnel handle, negative on failure; settings is the text built in start.
     */
    private static native int wgTurnOn(String ifName, int tunFd, String settings);

    private static native void wgTurnOff(int handle);

    /**
     * Return the descriptors of the tunnel's IPv4 and IPv6 sockets, negative when absent.
     */
    private static native int wgGetSocketV4(int handle);

    private static native int wgGetSocketV6(int handle);

    /**
     * Returns the key=value dump parsed by queryTraffic, or null on failure.
     */
    private static native String wgGetConfig(int handle);

    private static native String wgVersion();
}
