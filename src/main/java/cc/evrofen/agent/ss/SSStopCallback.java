/*
 * Posting to the driver's queue runs the log line and the caller's callback there, whatever thread
 * reports the stop.
 */
package cc.evrofen.agent.ss;

import cc.evrofen.agent.Driver;
import cc.evrofen.common.Log;

/** sslocal has stopped: the stop's caller is told on the driver's queue. */
public final class SSStopCallback implements Driver.Callback {
    private final SSDriver driver;
    private final Driver.Callback callback;

    public SSStopCallback(SSDriver driver, Driver.Callback callback) {
        this.driver = driver;
        this.callback = callback;
    }

    @Override
    public void onResult() {
        SSDriver.getDispatcher(driver).post(() -> {
            Log.i("Sfox.Agent.SS", "[" + SSDriver.getIndex(driver) + "]: stop end");
            // With a null callback no caller waits, and only the log line is written.
            if (callback != null) callback.onResult();
        });
    }
}
