package cc.evrofen.agent;

/** Keeps an engine's own socket (by raw descriptor) out of the tunnel. */
public interface VpnProtector {
    boolean protectFd(int fd);
}
