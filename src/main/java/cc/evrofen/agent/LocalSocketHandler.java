/*
 * Serves connections on a local Unix socket in one of three modes, chosen by kind. Kind 0 reads
 * one byte and takes the first file descriptor passed as ancillary data. It asks the VPN service
 * to protect that descriptor and answers with one byte: 0 on success, 1 otherwise. Kind 1 reads a
 * 16-byte traffic record and posts it to the service's dispatcher queue. Any other kind throws,
 * including the 2 set by the resolver constructor.
 */
package cc.evrofen.agent;

import android.net.LocalSocket;

import app.core.ShadowsocksVpnAgent;
import app.task.LocalSocketServer;

import cc.evrofen.mode.Traffic;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LocalSocketHandler extends LocalSocketServer {
    public final int kind;
    public final Object service;


    /**
     * For kinds 0 and 1 the service must be a VpnService, because handleConnection casts the
     * stored object to that type.
     */
    public LocalSocketHandler(final VpnService service, final String name, final File socketPath, int kind) {
        super(socketPath, name);
        this.kind = kind;
        this.service = service;
    }
    public LocalSocketHandler(final ShadowsocksVpnAgent service, final File socketPath) {
        super(socketPath, "DnsResolver");
        this.kind = 2;
        this.service = service;
    }


    @Override
    public final void handleConnection(LocalSocket socket) throws IOException {
        switch (kind) {
            case 0:
                int checkCode = socket.getInputStream().read();

                // End of stream before the first byte means the peer closed, so nothing is
                // protected and no reply is sent.
                if (checkCode == -1) return;

                boolean protectResult = false;
                try {
                    // Ancillary descriptors travel with the byte just read, so they are fetched
                    // only after that read. If none came with it, protectResult stays false and
                    // the peer gets 1.
                    FileDescriptor[] fds = socket.getAncillaryFileDescriptors();
                    if (fds.length > 0) {
                        FileDescriptor fd = fds[0];
                        protectResult = ((VpnService)this.service).vpnManip.protectFd(fd);
                    }
                } catch (Throwable e) {
                    // report failure to the peer before rethrowing
                    try {
                        // The peer still receives the failure byte 1 before the throwable
                        // propagates. A write error here is dropped so that it does not replace
                        // the original throwable.
                        socket.getOutputStream().write(1);
                    } catch (IOException e1) {
                        // ignored
                    }
                    throw e;
                }

                try {
                    // A failed reply write is ignored, because the protection has already happened
                    // or failed by this point.
                    if (protectResult) {
                        socket.getOutputStream().write(0);
                    } else {
                        socket.getOutputStream().write(1);
                    }
                } catch (IOException e) {
                    // ignored
                }
                break;
            case 1:
                byte[] buffer = new byte[16];
                // A single read must return all 16 bytes. A shorter read throws rather than
                // waiting for the rest, and end of stream sends nothing.
                int readResult = socket.getInputStream().read(buffer);
                if (readResult == -1) {
                    // 未读出数据
                } else if (readResult != 16) {
                    throw new IOException("Unexpected traffic stat length " + readResult);
                } else {
                    // Both counters are little-endian longs. Example: the bytes 00 04 00 00 00 00
                    // 00 00 at offset 0 give 1024 for the first counter, and offset 8 holds the
                    // second. The two values go, in that order, to Traffic's constructor.
                    ByteBuffer trafficBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
                    final Traffic traffic = new Traffic(trafficBuffer.getLong(0), trafficBuffer.getLong(8));

                    ((VpnService)this.service).dispatcher.runOnQueue(new VpnTask(4, this, traffic));
                }
                break;
            default:
                throw new RuntimeException("Not Support LocalDns");
        }
    }
}
