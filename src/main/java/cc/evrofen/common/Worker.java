/*
 * Starts two named threads at construction, each with a 2 MiB stack, running WorkerLoop with index
 * 0 and 1. The static run methods hand control to the native worker and callback loops.
 */
package cc.evrofen.common;

public final class Worker {
  private final Thread workerThread;
  private final Thread callbackThread;

  public Worker() {
    this.workerThread = new Thread(null, new WorkerLoop(0), "cc.evrofen.worker", 2 * 1024 * 1024L);
    this.callbackThread = new Thread(null, new WorkerLoop(1), "cc.evrofen.callback", 2 * 1024 * 1024L);

    workerThread.start();
    callbackThread.start();
  }

  private static native void doRunWorker();

  private static native void doRunCallback();

  private static native void doStop();

  public static void runWorker() {
    doRunWorker();
  }

  public static void runCallback() {
    doRunCallback();
  }
}
