// Stand-in for libv2ray's package functions (gomobile binding of the Xray core; no registry serves it): the one the
// app calls, which makes the core (V2RayPoint) with its callbacks.
package libv2ray;

public final class Libv2ray {
    private Libv2ray() {
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet supportSet, boolean asyncResolve) {
        return new V2RayPoint(supportSet, asyncResolve);
    }
}
