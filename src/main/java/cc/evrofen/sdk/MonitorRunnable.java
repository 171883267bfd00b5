/*
 * Queued task that changes the Sdk's monitor list. Kind 0 removes the monitor and any other kind
 * adds it, so list changes happen in order with other work on the Sdk queue.
 */
package cc.evrofen.sdk;

public final class MonitorRunnable implements Runnable {
  public final int kind;
  public final Sdk sdk;
  public final Sdk.Monitor monitor;
  public MonitorRunnable(Sdk sdk, Sdk.Monitor monitor, int kind) {
    this.kind = kind;
    this.sdk = sdk;
    this.monitor = monitor;
  }
  public final void run() {
    switch (this.kind) {
      case 0:
        this.sdk.monitors.remove(this.monitor);
        return;
      default:
        this.sdk.monitors.add(this.monitor);
        return;
    }
  }
}
