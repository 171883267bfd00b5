/*
 * Single method that takes a FileDescriptor and returns a boolean outcome.
 */
package cc.evrofen.agent;

import java.io.FileDescriptor;

public interface SocketProtector {
    boolean protectFd(FileDescriptor fileDescriptor);
}
