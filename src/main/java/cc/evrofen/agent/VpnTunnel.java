package cc.evrofen.agent;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

/**
 * The service side of a tunnel: keeps sockets handed in through protect_path out of the VPN.
 */
public final class VpnTunnel {
    public final VpnManip.VpnServiceWithBuilder service;

    public VpnTunnel(VpnManip.VpnServiceWithBuilder service) {
        this.service = service;
    }

    /**
     * Protects the socket behind fd; false when it cannot be duplicated or protected.
     */
    public boolean protect(FileDescriptor fd) {
        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd)) {
            return service.protect(pfd.getFd());
        } catch (Exception e) {
            return false;
        }
    }
}
