/*
 * Runnable that reports a null result to a callback when run. TunVpnAgent schedules it after
 * handing over the tunnel, where null marks success as opposed to a stop reason.
 */
package app.tun;

import cc.evrofen.agent.ResultCallback;

public final class ResultNotifier implements Runnable {
    public final ResultCallback listener;
    public final int mode;

    public ResultNotifier(ResultCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both branches report null, so mode does not change the outcome.
        switch (this.mode) {
            case 0:
                this.listener.onResult(null);
                return;
            default:
                this.listener.onResult(null);
                return;
        }
    }
}
