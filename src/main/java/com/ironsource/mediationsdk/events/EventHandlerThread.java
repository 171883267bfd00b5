/*
 * Keeps one lazily created, process-wide event thread. The first getInstance call starts a
 * LooperThread and attaches a Handler to its looper, and post queues runnables on that thread.
 */
package com.ironsource.mediationsdk.events;

import android.os.Handler;

import threads.LooperThread;

public final class EventHandlerThread extends Thread {
    public static EventHandlerThread instance;
    public LooperThread looperThread;

    private EventHandlerThread() {
        this.looperThread = new LooperThread();
        this.looperThread.start();
        // Assigned only after start, so the handler is bound to the running thread's looper.
        this.looperThread.handler = new Handler(this.looperThread.getLooper());
    }

    public static synchronized EventHandlerThread getInstance() {
        EventHandlerThread eventHandlerThread;
        synchronized (EventHandlerThread.class) {
            if (instance == null) {
                instance = new EventHandlerThread();
            }
            eventHandlerThread = instance;
        }
        return eventHandlerThread;
    }

    /**
     * A runnable is dropped silently while the looper thread or its handler is null.
     */
    public final synchronized void post(Runnable runnable) {
        if (this.looperThread == null) {
            return;
        }
        if (this.looperThread.handler != null) {
            this.looperThread.handler.post(runnable);
        }
    }
}
