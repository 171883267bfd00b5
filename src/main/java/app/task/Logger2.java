package app.task;

import android.util.Log;

/**
 * Writes to the Android log under a fixed tag.
 */
public final class Logger2 extends Logger3 {
    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    @Override
    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
