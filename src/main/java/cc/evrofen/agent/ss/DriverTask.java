package cc.evrofen.agent.ss;

/** Driver work on its queue: kind 0 checks the establish deadline, kind 1 fails the local start. */
public final class DriverTask implements Runnable {
    private final SSDriver driver;
    private final int kind;

    public DriverTask(SSDriver driver, int kind) {
        this.driver = driver;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) SSDriver.runCheckEstablishTimeout(driver);
        else SSDriver.runFailLocalStart(driver);
    }
}
