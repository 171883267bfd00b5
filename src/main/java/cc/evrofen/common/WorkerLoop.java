package cc.evrofen.common;

/**
 * The body of Worker's two threads: kind 0 runs the native worker loop, kind 1 the callback loop.
 */
public final class WorkerLoop implements Runnable {
  private final int kind;

  public WorkerLoop(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      Worker.runWorker();
    } else {
      Worker.runCallback();
    }
  }
}
