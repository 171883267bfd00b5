package cc.evrofen.agent;

/**
 * Keeps an engine's own socket (given by its descriptor number) out of the tunnel; false when it could not.
 */
public interface FdProtector {
    boolean protect(int fd);
}
