package cc.evrofen.agent.ss;

import cc.evrofen.agent.Driver;

/** sslocal could not start: reported on the driver's queue as a failed local start. */
public final class SSStartCallback implements Driver.Callback {
    private final SSDriver driver;

    public SSStartCallback(SSDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onResult() {
        SSDriver.getDispatcher(driver).post(new DriverTask(driver, 1));
    }
}
