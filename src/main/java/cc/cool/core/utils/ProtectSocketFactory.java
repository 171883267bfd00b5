/*
 * Creates TCP sockets whose file descriptors are handed, before use, to a local service reached
 * over a filesystem Unix socket, which is asked to protect them. Every createSocket overload
 * funnels into doCreateSocket. That method binds the socket to a local address, sends its
 * descriptor along with one byte, and reads back a status byte. Overloads that take a remote
 * address then connect, and they close the socket if the connect fails. The protection result is
 * only printed, and the socket is returned either way.
 */
package cc.cool.core.utils;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import cc.lansadex.core.Core;
import cc.evrofen.sdk.FdLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class ProtectSocketFactory extends SocketFactory {

    static final String TAG = "ProtectSocketFactory";

    @Override
    public Socket createSocket() {
        return doCreateSocket(new InetSocketAddress("0.0.0.0", 0));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Host name resolution happens here and can throw UnknownHostException before any socket
        // exists.
        return createSocket(InetAddress.getByName(host), port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // Binding and handing over the descriptor happen before the connect, so the service
        // receives the descriptor before any connection is made.
        Socket socket = createSocket();
        connectOrClose(socket, new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return createSocket(InetAddress.getByName(host), port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = doCreateSocket(new InetSocketAddress(localAddress, localPort));
        connectOrClose(socket, new InetSocketAddress(host, port));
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
            // The connect error is rethrown only after the socket is closed, so a failed socket is
            // not left open for the caller.
            throw e;
        }
    }

    public Socket doCreateSocket(InetSocketAddress socketAddress) {
        Socket socket = new Socket();
        try {
            // A bind failure, such as an address that is in use or not local, closes the socket
            // and becomes an unchecked RuntimeException.
            socket.bind(socketAddress);
        } catch (IOException e) {
            e.getMessage();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw new RuntimeException("generate tcp port errror", e);
        }
        // The service's socket path is protect_path inside the directory that getNoBackDir returns
        // for the device storage.
        File protectFile = new File(cc.lansadex.core.utils.UtilsKt.getNoBackDir(Core.INSTANCE.getDeviceStorage()), "protect_path");
        LocalSocketAddress localSocketAddress = new LocalSocketAddress(protectFile.toString(), LocalSocketAddress.Namespace.FILESYSTEM);
        LocalSocket localSocket = new LocalSocket();
        try {
            // Hand the socket's descriptor to the local protect service and read its status byte
            localSocket.connect(localSocketAddress);
            // Queues the descriptor as ancillary data, which is sent with the next write, the
            // single byte 42.
            localSocket.setFileDescriptorsForSend(new FileDescriptor[]{FdLoader.getFileDescriptorFromSock(socket)});
            localSocket.getOutputStream().write(42);
            localSocket.getOutputStream().flush();
            // read returns the reply byte, or -1 if the service closes first; any value other than
            // 0 is treated as failure.
            int result = localSocket.getInputStream().read();
            if (result != 0) {
                System.out.println("RequestManager: createSocket: protect failed");
            } else {
                System.out.println("RequestManager: createSocket: protect success");
            }
        } catch (Exception e) {
            e.getMessage();
            System.out.println("RequestManager: createSocket: protectFd exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // The local socket is closed on every path, so only the TCP socket leaves this
                // method.
                localSocket.close();
            } catch (Exception e) {
                System.out.println("RequestManager: createSocket: close local socket exception " + e.getMessage());
                e.getMessage();
            }
        }
        return socket;
    }
}
