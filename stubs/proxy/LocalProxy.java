// Stand-in part: the local proxy front end shared by the stand-ins of sslocal (sslocal.ShadowsocksLocal) and of the
// Xray core (libv2ray.VlessProxy): local SOCKS5 (CONNECT, no auth) and HTTP proxy (CONNECT and absolute-URI
// requests) ports on 127.0.0.1, each stream relayed both ways through the node at host:port; the subclass gives the
// outbound, what goes to the node before the stream's bytes and what comes back before the target's. Plain JDK.
package proxy;

import server.BusinessServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class LocalProxy {
    private final String name;
    private final String host;
    private final int port;
    private final List<ServerSocket> listeners = new CopyOnWriteArrayList<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    /** The node at host:port; name starts the names of the proxy's threads. */
    protected LocalProxy(String name, String host, int port) {
        this.name = name;
        this.host = host;
        this.port = port;
    }

    /** The stream to the node for targetHost:targetPort, with the opening and the first bytes written. */
    protected abstract OutputStream toNode(Socket node, String targetHost, int targetPort, byte[] first)
            throws IOException;

    /** The stream of the target's bytes from the node. */
    protected abstract InputStream fromNode(Socket node) throws IOException;

    /** A SOCKS5 local on 127.0.0.1:port (0: a free port); returns the port it listens on. */
    public int socks(int port) throws IOException {
        return listen(port, this::socks);
    }

    /** An HTTP proxy local on 127.0.0.1:port; returns its port. */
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
                    }, name + "-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, name + "-in-" + listener.getLocalPort());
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
        InetSocketAddress target = BusinessServer.Shadowsocks.readAddress(in);
        if (command != 1) {
            out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
            return;
        }
        out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        relay(local, target.getHostString(), target.getPort(), new byte[0]);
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

    /** One stream to target through the node: the opening and first bytes, then both ways until each side ends. */
    private void relay(Socket local, String targetHost, int targetPort, byte[] first) throws IOException {
        try (Socket node = new Socket(host, port)) {
            open.add(node);
            OutputStream up = toNode(node, targetHost, targetPort, first);
            Thread back = new Thread(() -> {
                try {
                    BusinessServer.Shadowsocks.pump(fromNode(node), local.getOutputStream());
                    local.shutdownOutput();
                } catch (IOException e) {
                    // the node or the local client went away
                }
            }, name + "-back");
            back.start();
            BusinessServer.Shadowsocks.pump(local.getInputStream(), up);
            node.shutdownOutput();
            back.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** out, adding to counter the bytes written through it. */
    protected static OutputStream counted(OutputStream out, AtomicLong counter) {
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                counter.addAndGet(len);
            }
        };
    }

    /** in, adding to counter the bytes read through it. */
    protected static InputStream counted(InputStream in, AtomicLong counter) {
        return new FilterInputStream(in) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                if (n > 0) counter.addAndGet(n);
                return n;
            }
        };
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
