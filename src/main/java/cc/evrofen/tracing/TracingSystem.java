package cc.evrofen.tracing;

import cc.evrofen.common.Log;

/** The engine's error traces: an exception caught where a step failed, logged with the step's name. */
public final class TracingSystem {
    private TracingSystem() {
    }

    public static void logException(String where, Exception e) {
        Log.e("Sfox.Tracing", where, e);
    }
}
