package cc.evrofen.agent.ss;

import cc.evrofen.agent.v2ray.V2rayDriver;

import libv2ray.V2RayVPNServiceSupportsSet;

/** Kind 2: the callbacks of the shared V2Ray core (libv2ray), handed on to the driver that runs it. */
public final class SSConfigBuilderImpl implements V2RayVPNServiceSupportsSet {
    private final int kind;

    public SSConfigBuilderImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public long onEmitStatus(long code, String status) {
        V2rayDriver driver = V2rayDriver.currentDriver();
        return kind == 2 && driver != null ? V2rayDriver.emitStatus(driver, code, status) : 0;
    }
}
