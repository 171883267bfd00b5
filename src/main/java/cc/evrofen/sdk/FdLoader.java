package cc.evrofen.sdk;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.net.Socket;

/**
 * Reads the file descriptor behind a java.net.Socket (Android's Socket.getFileDescriptor$), so it
 * can be sent over protect_path.
 */
public final class FdLoader {
    public static FileDescriptor getFileDescriptorFromSock(Socket socket) {
        try {
            Method method = Socket.class.getDeclaredMethod("getFileDescriptor$");
            method.setAccessible(true);
            return (FileDescriptor) method.invoke(socket);
        } catch (Exception e) {
            throw new RuntimeException("no file descriptor for " + socket, e);
        }
    }
}
