package cc.evrofen.agent.ss;

import cc.evrofen.agent.Driver;

/** Kind 0: tells the listener the start went through (a null reason). */
public final class NotifyNullStartResult implements Runnable {
    private final Driver.StopListener callback;
    private final int kind;

    public NotifyNullStartResult(Driver.StopListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) SSDriver.reportNullResult(callback);
    }
}
