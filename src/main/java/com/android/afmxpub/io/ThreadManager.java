package com.android.afmxpub.io;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad library's worker thread: config checks and the load waits run on it, one after another.
 */
public class ThreadManager {

    private static final ExecutorService dataBaseExecutor = Executors.newSingleThreadExecutor();

    public static void executeInDataBase(Runnable runnable) {
        dataBaseExecutor.execute(runnable);
    }
}
