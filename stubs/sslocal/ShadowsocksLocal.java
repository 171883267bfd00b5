// Stand-in for the proxy side of sslocal, the app's native Shadowsocks client (not to be had here): local SOCKS5
// (CONNECT) and HTTP proxy ports whose streams go to the Shadowsocks node named by a ss:// URI, each stream sealed
// with the URI's AEAD cipher (the cipher is the server stand-in's, server.BusinessServer.Shadowsocks). Counts the
// bytes it really sends to and receives from the node. Used by the JNI stand-in (Sslocal) and by the url command
// (UrlCommand). Plain JDK.
package sslocal;

import server.BusinessServer;

import java.io.ByteArrayOutputStream;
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

public final class ShadowsocksLocal {
    private final BusinessServer.Shadowsocks cipher;
    private final String host;
    private final int port;
    public final AtomicLong tx = new AtomicLong();
    public final AtomicLong rx = new AtomicLong();
    private final List<ServerSocket> listeners = new CopyOnWriteArrayList<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    public ShadowsocksLocal(URI server) {
        cipher = BusinessServer.Shadowsocks.of(server);
        host = server.getHost();
        port = server.getPort();
    }

    /** A SOCKS5 local on 127.0.0.1:port (0: a free port); returns the port it listens on. */
    public int socks(int port) throws IOException {
        return listen(port, this::socks);
    }

    /** An HTTP proxy local (CONNECT and absolute-URI requests) on 127.0.0.1:port; returns its port. */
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
                    }, "sslocal-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "sslocal-" + listener.getLocalPort());
        thread.setDaemon(true);
        thread.start();
        return listener.getLocalPort();
    }

    private void socks(Socket local) throws IOException {
        InputStream in = local.getInputStream();
        OutputStream out = local.getOutputStream();
        if (in.read() != 5) return;
        in.readNBytes(in.read());
        out.write(new byte[]{5, 0});
        byte[] request = in.readNBytes(3);
        if (request.length < 3) return;
        InetSocketAddress target = BusinessServer.Shadowsocks.readAddress(in);
        if (request[1] != 1) {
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

    /** One stream to target through the node: the address and first bytes, then both ways until each side ends. */
    private void relay(Socket local, String targetHost, int targetPort, byte[] first) throws IOException {
        try (Socket node = new Socket(host, port)) {
            open.add(node);
            OutputStream sealedOut = cipher.out(new FilterOutputStream(node.getOutputStream()) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    tx.addAndGet(len);
                }
            });
            InputStream sealedIn = cipher.in(new FilterInputStream(node.getInputStream()) {
                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0) rx.addAndGet(n);
                    return n;
                }
            });
            ByteArrayOutputStream opening = new ByteArrayOutputStream();
            opening.writeBytes(BusinessServer.Shadowsocks.address(targetHost, targetPort));
            opening.writeBytes(first);
            sealedOut.write(opening.toByteArray());
            Thread back = new Thread(() -> {
                BusinessServer.Shadowsocks.pump(sealedIn, streamOf(local));
                try {
                    local.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "sslocal-back");
            back.start();
            BusinessServer.Shadowsocks.pump(local.getInputStream(), sealedOut);
            node.shutdownOutput();
            back.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static OutputStream streamOf(Socket socket) {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            return OutputStream.nullOutputStream();
        }
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
