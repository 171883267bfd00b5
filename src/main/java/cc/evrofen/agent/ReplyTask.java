/*
 * Runnable that answers an IPC request by sending a bundle to the requester's Messenger under the
 * request's reply id: kind 0 sends the service's session info, and any other kind sends its
 * runtime info.
 */
package cc.evrofen.agent;

import android.os.Messenger;

public final class ReplyTask implements Runnable {
    public final int kind;
    public final VpnService vpnService;
    public final int replyId;
    public final Messenger replyTo;

    public ReplyTask(VpnService vpnService, int replyId, Messenger replyTo, int kind) {
        this.kind = kind;
        this.vpnService = vpnService;
        this.replyId = replyId;
        this.replyTo = replyTo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VpnService.sendToMessenger(this.replyId, this.vpnService.sessionInfo().toBundle(), this.replyTo);
                return;
            default:
                VpnService.sendToMessenger(this.replyId, this.vpnService.runtimeInfo.toBundle(), this.replyTo);
                return;
        }
    }
}
