// Stand-in for the proxy side of the Xray core (used by V2RayPoint, and by the sslocal stand-in's url command for a
// vless:// node): local SOCKS5 (CONNECT, no auth) and HTTP proxy (CONNECT and absolute-URI requests) ports whose
// streams go to a VLESS node over plain TCP, with the real VLESS protocol: the request header (version 0, the user's
// 16-byte UUID, no addons, command 1 = TCP, the port, the address as 1 = IPv4, 2 = domain, 3 = IPv6) before the
// first bytes, and the node's response header (version, addons) read before its data. Counts the payload bytes
// really sent to (uplink) and received from (downlink) the node. Left out: TLS / REALITY / WebSocket transports,
// flows (xtls-rprx-vision), mux and UDP. Plain JDK.
package libv2ray;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class VlessProxy {
    private final String host;
    private final int port;
    private final byte[] user;
    public final AtomicLong uplink = new AtomicLong();
    public final AtomicLong downlink = new AtomicLong();
    private final List<ServerSocket> listeners = new CopyOnWriteArrayList<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    /** The node at host:port, for the user id (a UUID). */
    public VlessProxy(String host, int port, String id) {
        this.host = host;
        this.port = port;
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

    /** A SOCKS5 inbound on 127.0.0.1:port (0: a free port); returns the port it listens on. */
    public int socks(int port) throws IOException {
        return listen(port, this::socks);
    }

    /** An HTTP proxy inbound on 127.0.0.1:port; returns its port. */
    public int http(int port) throws IOException {
        return listen(port, this::http);
    }

    public void close() {
        for (ServerSocket listener : listeners) closeQuietly(listener);
        for (Socket socket : open) closeQuietly(socket);
    }

    private interface Handler {
        void handle(Socket socket) throws IOException;
    }

    private int listen(int port, Handler handler) throws IOException {
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        listeners.add(listener);
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    open.add(socket);
                    new Thread(() -> {
                        try (Socket s = socket) {
                            handler.handle(s);
                        } catch (IOException e) {
                            // the local client or the node went away
                        } finally {
                            open.remove(socket);
                        }
                    }, "v2ray-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "v2ray-in-" + listener.getLocalPort());
        thread.setDaemon(true);
        thread.start();
        return listener.getLocalPort();
    }

    private void socks(Socket local) throws IOException {
        DataInputStream in = new DataInputStream(local.getInputStream());
        OutputStream out = local.getOutputStream();
        if (in.read() != 5) return;
        in.readNBytes(in.readUnsignedByte());
        out.write(new byte[]{5, 0});
        if (in.read() != 5) return;
        int command = in.readUnsignedByte();
        in.readUnsignedByte();
        int type = in.readUnsignedByte();
        String target;
        if (type == 1) target = InetAddress.getByAddress(in.readNBytes(4)).getHostAddress();
        else if (type == 4) target = InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
        else if (type == 3) target = new String(in.readNBytes(in.readUnsignedByte()), StandardCharsets.ISO_8859_1);
        else return;
        int targetPort = in.readUnsignedShort();
        if (command != 1) {
            out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
            return;
        }
        out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        relay(local, target, targetPort, new byte[0]);
    }

    private void http(Socket local) throws IOException {
        InputStream in = local.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) return;
            head.write(b);
        }
        String text = head.toString(StandardCharsets.ISO_8859_1);
        String[] line = text.substring(0, text.indexOf("\r\n")).split(" ");
        if (line.length < 3) return;
        if (line[0].equals("CONNECT")) {
            int colon = line[1].lastIndexOf(':');
            local.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            relay(local, line[1].substring(0, colon), Integer.parseInt(line[1].substring(colon + 1)), new byte[0]);
            return;
        }
        URI uri = URI.create(line[1]);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
        String rest = text.substring(text.indexOf("\r\n")).replaceAll("(?im)^Proxy-Connection:[^\r]*\r\n", "");
        byte[] request = (line[0] + " " + path + " " + line[2] + rest).getBytes(StandardCharsets.ISO_8859_1);
        relay(local, uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort(), request);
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

    /** One stream to target through the node: the header and first bytes, then both ways until each side ends. */
    private void relay(Socket local, String targetHost, int targetPort, byte[] first) throws IOException {
        try (Socket node = new Socket(host, port)) {
            open.add(node);
            OutputStream toNode = node.getOutputStream();
            toNode.write(header(targetHost, targetPort));
            toNode.write(first);
            uplink.addAndGet(first.length);
            Thread back = new Thread(() -> {
                try {
                    DataInputStream fromNode = new DataInputStream(node.getInputStream());
                    if (fromNode.readUnsignedByte() == 0) {
                        fromNode.readNBytes(fromNode.readUnsignedByte());
                        pump(fromNode, local.getOutputStream(), downlink);
                    }
                    local.shutdownOutput();
                } catch (IOException e) {
                    // the node or the local client went away
                }
            }, "v2ray-back");
            back.start();
            pump(local.getInputStream(), toNode, uplink);
            node.shutdownOutput();
            back.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void pump(InputStream in, OutputStream out, AtomicLong counter) {
        byte[] buffer = new byte[16384];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
                counter.addAndGet(n);
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
