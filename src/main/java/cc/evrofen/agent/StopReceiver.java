/*
 * Broadcast receiver that acts only on the STOP action string. It passes the stop work to the
 * service's dispatcher queue rather than doing it inside onReceive.
 */
package cc.evrofen.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StopReceiver extends BroadcastReceiver {
    public final VpnService service;

    public StopReceiver(final VpnService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cc.evrofen.VpnService.STOP")) {
            service.dispatcher.runOnQueue(new StopTask(this, 1));
        }
    }
}
