package cc.evrofen.agent.v2ray;

/**
 * Driver work on VpnService.queue: kind 0 reports the shutdown the core asked for, kind 1 polls the traffic, kind 2
 * checks the establish deadline.
 */
public final class V2rayTask implements Runnable {
    private final V2rayDriver driver;
    private final int kind;

    public V2rayTask(V2rayDriver driver, int kind) {
        this.driver = driver;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) V2rayDriver.shutdown(driver);
        else if (kind == 1) V2rayDriver.updateTraffic(driver);
        else V2rayDriver.onWaitEstablishTimeout(driver);
    }
}
