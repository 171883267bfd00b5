/*
 * Serves a Unix domain socket bound to a file path. The constructor binds the socket and starts a
 * named thread that accepts connections one at a time, passes each to handleConnection and then
 * closes it. The running flag is shared between that thread and close(), so a stop ends the loop
 * without logging the accept failure it causes.
 */
package app.task;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import java.io.FileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A Unix domain socket server on a file path, serving on its own thread from construction on.
 * Each accepted connection is passed to handleConnection and closed afterwards; close() stops the
 * server and removes the socket file.
 */
public abstract class LocalSocketServer {
    public final File socketFile;
    public final String name;
    private final LocalSocket localSocket;
    private final LocalServerSocket serverSocket;
    private volatile boolean running = true;

    public LocalSocketServer(File socketFile, String name) {
        this.socketFile = socketFile;
        this.name = name;
        try {
            // An existing file at the path would make bind fail, so it is removed first. The
            // result is ignored because the file may not exist.
            socketFile.delete();
            localSocket = new LocalSocket();
            localSocket.bind(new LocalSocketAddress(socketFile.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            // Wrapping the already bound descriptor makes the server listen on the file path given
            // above.
            serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());
        } catch (IOException e) {
            throw new UncheckedIOException("bind " + socketFile + " error", e);
        }
        new Thread(this::serve, name).start();
    }

    public abstract void handleConnection(LocalSocket socket) throws IOException;

    private void serve() {
        while (running) {
            LocalSocket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                // Once close() has cleared running, the failed accept is an expected stop and is
                // not logged. The loop then ends at its next check.
                if (running) {
                    Log.e(name, "accept error", e);
                }
                continue;
            }
            try {
                // Connections are handled one after another. An exception from one connection is
                // only logged, and the server keeps accepting.
                handleConnection(socket);
            } catch (Exception e) {
                Log.e(name, "connection error", e);
            } finally {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void close() {
        // Cleared before the shutdown below so that serve() treats the accept failure it causes as
        // a stop.
        running = false;
        FileDescriptor fd = localSocket.getFileDescriptor();
        if (fd != null) {
            try {
                // Shutting down the descriptor wakes the thread blocked in accept.
                Os.shutdown(fd, OsConstants.SHUT_RDWR);
            } catch (ErrnoException ignored) {
            }
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        try {
            localSocket.close();
        } catch (IOException ignored) {
        }
        // Removing the file frees the path for a new server.
        socketFile.delete();
    }

    /** The name VpnService uses for close. */
    public void stop() {
        close();
    }
}
