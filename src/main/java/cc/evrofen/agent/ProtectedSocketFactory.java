/*
 * Socket factory that binds each socket to a local address and passes its descriptor to a
 * SocketProtector before any connect. bindProtectedSocket does the binding and protection and
 * returns the socket. Every createSocket overload goes through it, either directly or through the
 * no-argument form. The overloads that take a host name resolve it first. The overloads with a
 * destination then connect, closing the socket if the connect fails.
 */
package cc.evrofen.agent;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public final class ProtectedSocketFactory extends SocketFactory {
    public final SocketProtector protector;

    public ProtectedSocketFactory(SocketProtector protector) {
        this.protector = protector;
    }

    public final Socket bindProtectedSocket(final InetSocketAddress localAddress) {
        Socket socket = new Socket();

        try {
            // Binding gives the socket a descriptor before protection. If the bind fails, the
            // socket is closed so it does not leak, and the error is rethrown unchecked.
            socket.bind(localAddress);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw new RuntimeException("generate tcp port errror", e);
        }

        try {
            // Protection is applied to a duplicate of the descriptor. Try-with-resources closes
            // only that duplicate, so the socket itself stays open for the caller.
            try (ParcelFileDescriptor dup = ParcelFileDescriptor.fromSocket(socket).dup()) {
                this.protector.protectFd(dup.getFileDescriptor());
            }
        } catch (IOException e) {
            throw new RuntimeException("dup socket for protect errror", e);
        }

        return socket;
    }

    @Override
    public Socket createSocket() {
        // Port 0 with the wildcard address lets the system choose a free local port.
        return bindProtectedSocket(new InetSocketAddress(0));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        // Name resolution happens first, so an unknown host throws before any socket is created.
        return createSocket(InetAddress.getByName(host), port);
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws UnknownHostException {
        return createSocket(InetAddress.getByName(host), port, localHost, localPort);
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port) throws IOException {
        // The bound, protected socket is connected only after protection.
        Socket socket = createSocket();
        connectOrClose(socket, new InetSocketAddress(address, port));
        return socket;
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) {
        // Unlike the two-argument form, this overload rethrows a connect failure as an unchecked
        // RuntimeException. The socket is already closed when that happens.
        Socket socket = bindProtectedSocket(new InetSocketAddress(localAddress, localPort));
        try {
            connectOrClose(socket, new InetSocketAddress(address, port));
        } catch (IOException e) {
            throw new RuntimeException("connect protected socket errror", e);
        }
        return socket;
    }

    /** Connects the socket, closing it if the connect fails. */
    private static void connectOrClose(Socket socket, InetSocketAddress address) throws IOException {
        try {
            socket.connect(address);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
}
