package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks whether an ad may load: {@link #checkAdState()} runs on the scheduler's thread and its
 * result goes to {@link #onCheckResult(Integer)} on the main thread. A check that throws goes to
 * {@link #onCheckError(Throwable)} there instead (app.task.DispatchTask methods 1 and 2).
 */
public abstract class AdCheckTask implements Runnable {

    public abstract Integer checkAdState();

    public abstract void onCheckResult(Integer result);

    public abstract void onCheckError(Throwable error);

    @Override
    public final void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final Integer result = checkAdState();
            main.post(() -> onCheckResult(result));
        } catch (Throwable error) {
            main.post(() -> onCheckError(error));
        }
    }
}
