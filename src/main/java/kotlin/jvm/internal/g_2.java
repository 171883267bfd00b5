package kotlin.jvm.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's small tasks off the main thread. */
public final class g_2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void Z(Runnable task) {
        executor.execute(task);
    }
}
