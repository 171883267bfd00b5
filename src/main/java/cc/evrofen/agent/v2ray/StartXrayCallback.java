package cc.evrofen.agent.v2ray;

import cc.evrofen.agent.Driver;
import cc.evrofen.common.Log;

/** The native xray side ended or could not start (as sslocal's start callback): the driver is asked to shut down. */
public final class StartXrayCallback implements Driver.Callback {
    private final V2rayDriver driver;
    private final int instanceId;

    public StartXrayCallback(V2rayDriver driver, int instanceId) {
        this.driver = driver;
        this.instanceId = instanceId;
    }

    @Override
    public void onResult() {
        Log.e("Sfox.Agent.V2ray", "[" + instanceId + "]: xray ended");
        V2rayDriver.requestShutdown(driver);
    }
}
