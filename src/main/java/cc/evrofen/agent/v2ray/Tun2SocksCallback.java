package cc.evrofen.agent.v2ray;

import cc.evrofen.agent.Driver;

/** tun2socks has exited (the runner calls this on VpnService.queue). */
public final class Tun2SocksCallback implements Driver.Callback {
    private final V2rayDriver driver;

    public Tun2SocksCallback(V2rayDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onResult() {
        V2rayDriver.tun2SocksStopped(driver);
    }
}
