/*
 * Android Handler with two roles chosen by kind. For kind 0 the owner is a VpnService, and only
 * messages that carry a replyTo Messenger are handled; each becomes a task on the service's
 * dispatcher. A what of 1 replies with runtime info, 2 replies with session info, and 3 hands the
 * bundle to a DeferredExitRunnable; any other value is dropped. For any other kind the owner is an
 * IpcService, and only what 255 is handled: arg1, as the reply id, and the data bundle go to a
 * CallbackRunner on the SDK executor.
 */
package cc.evrofen.agent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import app.core.CallbackRunner;
import app.core.DeferredExitRunnable;
import cc.evrofen.sdk.IpcService;

public final class VpnMessageHandler extends Handler {
    public final int kind;
    public final Object owner;

    public VpnMessageHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                {
                    int messageId;
                    Bundle bundle;
                    Messenger replyTo;

                    messageId = msg.arg1;
                    bundle = msg.getData();
                    replyTo = msg.replyTo;

                    // Without replyTo there is nowhere to send an answer, so the message is
                    // ignored.
                    if (replyTo != null) {
                        int messageType = msg.what;
                        if (1 == messageType) {
                            VpnService vpnService = (VpnService) owner;
                            // The work is posted to the dispatcher rather than done here, so it
                            // runs on the dispatcher's thread instead of the handler's.
                            vpnService.dispatcher.post(new ReplyTask(vpnService, messageId, replyTo, 1));
                            return;
                        } else if (2 == messageType) {
                            VpnService vpnService = (VpnService) owner;
                            vpnService.dispatcher.post(new ReplyTask(vpnService, messageId, replyTo, 0));
                            return;
                        } else if (3 == messageType) {
                            VpnService vpnService = (VpnService) owner;
                            vpnService.dispatcher.post(new DeferredExitRunnable(vpnService, bundle, messageId, replyTo, 2));
                            return;
                        }
                    }

                    return;
                }
            default:
                if (msg.what == 255) {
                    int reply_id = msg.arg1;
                    Bundle bundle = msg.getData();
                    IpcService ipcService = (IpcService) owner;
                    ipcService.sdk.executor.post(new CallbackRunner(this, reply_id, 7, bundle));
                }
                return;
        }
    }
}
