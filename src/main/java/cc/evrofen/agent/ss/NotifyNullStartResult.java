package cc.evrofen.agent.ss;

import cc.evrofen.agent.Driver;
import cc.evrofen.agent.v2ray.V2rayDriver;

/** Tells the listener the start went through (a null reason): kind 0 for SSDriver, kind 1 for V2rayDriver. */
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
        else if (kind == 1) V2rayDriver.finishWithNull(callback);
    }
}
