// Stand-in for the proxy side of the Xray core (used by V2RayPoint, and by the sslocal stand-in's url command for a
// vless:// node): local SOCKS5 (CONNECT, no auth) and HTTP proxy (CONNECT and absolute-URI requests) ports (the
// shared front end, proxy.LocalProxy) whose streams go to a VLESS node over plain TCP, with the real VLESS protocol:
// the request header (version 0, the user's 16-byte UUID, no addons, command 1 = TCP, the port, the address as
// 1 = IPv4, 2 = domain, 3 = IPv6) before the first bytes, and the node's response header (version, addons) read
// before its data. Counts the payload bytes really sent to (uplink) and received from (downlink) the node. Left out:
// TLS / REALITY / WebSocket transports, flows (xtls-rprx-vision), mux and UDP. Plain JDK.
package libv2ray;

import proxy.LocalProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class VlessProxy extends LocalProxy {
    private final byte[] user;
    public final AtomicLong uplink = new AtomicLong();
    public final AtomicLong downlink = new AtomicLong();

    /** The node at host:port, for the user id (a UUID). */
    public VlessProxy(String host, int port, String id) {
        super("v2ray", host, port);
        UUID uuid = UUID.fromString(id);
        user = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    /** The node of a vless://UUID@host:port URI on plain TCP (no security, or security=none). */
    public static VlessProxy of(URI node) {
        String query = node.getRawQuery() == null ? "" : node.getRawQuery();
        for (String pair : query.split("&")) {
            if (pair.startsWith("security=") && !pair.equals("security=none")) {
                throw new IllegalArgumentException("not served: " + pair);
            }
            if (pair.startsWith("type=") && !pair.equals("type=tcp")) throw new IllegalArgumentException("not served: " + pair);
        }
        return new VlessProxy(node.getHost(), node.getPort(), node.getUserInfo());
    }

    /** The VLESS request header for a TCP stream to targetHost:targetPort. */
    private byte[] header(String targetHost, int targetPort) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(0);
        header.write(user);
        header.write(0);
        header.write(1);
        header.write(targetPort >> 8);
        header.write(targetPort & 0xff);
        if (targetHost.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") || targetHost.contains(":")) {
            byte[] address = InetAddress.getByName(targetHost).getAddress();
            header.write(address.length == 4 ? 1 : 3);
            header.write(address);
        } else {
            byte[] name = targetHost.getBytes(StandardCharsets.ISO_8859_1);
            header.write(2);
            header.write(name.length);
            header.write(name);
        }
        return header.toByteArray();
    }

    /** The header and first bytes written; the payload then counted as uplink. */
    @Override
    protected OutputStream toNode(Socket node, String targetHost, int targetPort, byte[] first) throws IOException {
        node.getOutputStream().write(header(targetHost, targetPort));
        OutputStream toNode = counted(node.getOutputStream(), uplink);
        toNode.write(first);
        return toNode;
    }

    /** The node's data after its response header (none when the version isn't 0), counted as downlink. */
    @Override
    protected InputStream fromNode(Socket node) throws IOException {
        DataInputStream fromNode = new DataInputStream(node.getInputStream());
        if (fromNode.readUnsignedByte() != 0) return InputStream.nullInputStream();
        fromNode.readNBytes(fromNode.readUnsignedByte());
        return counted(fromNode, downlink);
    }
}
