package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks whether an ad may load: {@link #checkAdState()} runs on the scheduler's thread and its
 * result goes to {@link #onCheckResult(Integer)} on the main thread.
 */
public abstract class AdCheckTask implements Runnable {

    public abstract Integer checkAdState();

    public abstract void onCheckResult(Integer result);

    @Override
    public final void run() {
        final Integer result = checkAdState();
        new Handler(Looper.getMainLooper()).post(() -> onCheckResult(result));
    }
}
