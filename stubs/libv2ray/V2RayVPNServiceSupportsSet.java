// Stand-in for libv2ray's callback interface (gomobile binding of the Xray core, see V2RayPoint): the status the
// core reports, as the app's side (cc.evrofen.agent.ss.SSConfigBuilderImpl) takes it.
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long code, String status);
}
