/*
 * Fails one pending tunnel request by id: kind 0 with Timeout, any other kind with NotRuning.
 */
package cc.evrofen.sdk;

public final class TunnelTimeoutTask implements Runnable {
    public final int kind;
    public final TunnelClient tunnel;

    /**
     * Note the argument order: request id first, then kind.
     */
    public TunnelTimeoutTask(TunnelClient tunnelClient, int i, int i2) {
        this.kind = i2;
        this.tunnel = tunnelClient;
        this.requestId = i;
    }

    public final int requestId;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.requestId;
        TunnelClient tunnelClient = this.tunnel;
        switch (i) {
            case 0:
                // Removing first means a request already taken out of pending is left alone, so a
                // late timer can't fail it after it was removed elsewhere.
                TunnelRequest removeRequest = tunnelClient.removeRequest(i2);
                if (removeRequest != null) {
                    removeRequest.fail(Sdk.HttpRequestViaTunnelErrorReason.Timeout, null);
                    return;
                }
                return;
            default:
                TunnelRequest removeRequest2 = tunnelClient.removeRequest(i2);
                if (removeRequest2 != null) {
                    removeRequest2.fail(Sdk.HttpRequestViaTunnelErrorReason.NotRuning, null);
                    return;
                }
                return;
        }
    }
}
