/*
 * Runs an Android message loop on its own thread; handler stays null until run has prepared the
 * Looper and created it.
 */
package callback.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    public LooperThread() {
        super();
    }

    @Override
    public void run() {
        Looper.prepare();
        this.handler = new Handler();
        Looper.loop();
    }
}
