// Stand-in for the proxy side of sslocal, the app's native Shadowsocks client (not to be had here): local SOCKS5
// (CONNECT) and HTTP proxy ports (the shared front end, proxy.LocalProxy) whose streams go to the Shadowsocks node
// named by a ss:// URI, each stream sealed with the URI's AEAD cipher (the cipher is the server stand-in's,
// server.BusinessServer.Shadowsocks). Counts the bytes it really sends to and receives from the node. Used by the JNI
// stand-in (Sslocal) and by the url command (UrlCommand). Plain JDK.
package sslocal;

import proxy.LocalProxy;
import server.BusinessServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicLong;

public final class ShadowsocksLocal extends LocalProxy {
    private final BusinessServer.Shadowsocks cipher;
    public final AtomicLong tx = new AtomicLong();
    public final AtomicLong rx = new AtomicLong();

    public ShadowsocksLocal(URI server) {
        super("sslocal", server.getHost(), server.getPort());
        cipher = BusinessServer.Shadowsocks.of(server);
    }

    /** The sealed stream, opened with the target's address and the first bytes. */
    @Override
    protected OutputStream toNode(Socket node, String targetHost, int targetPort, byte[] first) throws IOException {
        OutputStream sealedOut = cipher.out(counted(node.getOutputStream(), tx));
        ByteArrayOutputStream opening = new ByteArrayOutputStream();
        opening.writeBytes(BusinessServer.Shadowsocks.address(targetHost, targetPort));
        opening.writeBytes(first);
        sealedOut.write(opening.toByteArray());
        return sealedOut;
    }

    @Override
    protected InputStream fromNode(Socket node) throws IOException {
        return cipher.in(counted(node.getInputStream(), rx));
    }
}
