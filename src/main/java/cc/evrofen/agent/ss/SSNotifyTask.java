/*
 * Holds one command code and its payload until the driver's queue runs it, so that
 * SSDriver.dispatchCmd handles it there, off sslocal's own thread.
 */
package cc.evrofen.agent.ss;

/** One sslocal command, handled on the driver's queue. */
public final class SSNotifyTask implements Runnable {
    private final SSDriver driver;
    private final int cmd;
    private final byte[] data;

    public SSNotifyTask(SSDriver driver, int cmd, byte[] data) {
        this.driver = driver;
        this.cmd = cmd;
        this.data = data;
    }

    @Override
    public void run() {
        SSDriver.dispatchCmd(driver, cmd, data);
    }
}
