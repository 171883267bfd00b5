/*
 * Records why the VPN stopped: a reason type, a message and, for process exits, an exit code. Each
 * static factory fixes the type. Only the two process-exit factories take an exit code; the others
 * leave it null.
 */
package cc.evrofen.mode;

public class VpnStopReason
{
    public enum Type {
        User,
        Internal,
        Tun2SocksExited,
        SSLocalExited,
        WGBackendError,
        Timeout,
        UnknownReason
    }

    public Type reason;
    public String msg;
    /**
     * Boxed, so "no exit code" is null and kept apart from a real code such as 0.
     */
    public Integer exitCode;

    public VpnStopReason(Type reason, String msg, Integer exitCode)
    {
        this.reason = reason;
        this.msg = msg;
        this.exitCode = exitCode;
    }

    public static VpnStopReason internal(String msg)
    {
        return new VpnStopReason(Type.Internal, msg, null);
    }

    public static VpnStopReason tun2socksExited(String msg, Integer exitCode)
    {
        return new VpnStopReason(Type.Tun2SocksExited, msg, exitCode);
    }

    public static VpnStopReason sslocalExited(String msg, Integer exitCode)
    {
        return new VpnStopReason(Type.SSLocalExited, msg, exitCode);
    }

    public static VpnStopReason wgError(String msg)
    {
        return new VpnStopReason(Type.WGBackendError, msg, null);
    }

    public static VpnStopReason user(String msg)
    {
        return new VpnStopReason(Type.User, msg, null);
    }
    public static VpnStopReason timeout(String msg)
    {
        return new VpnStopReason(Type.Timeout, msg, null);
    }

    public static VpnStopReason unknownReason(String msg)
    {
        return new VpnStopReason(Type.UnknownReason, msg, null);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(reason.toString());
        sb.append("(");
        // The exit code appears only when set. For example, Tun2SocksExited with code 1 and
        // message "crashed" prints Tun2SocksExited(exit-code=1, msg=crashed), while User with a
        // null message prints User(msg=null).
        if (exitCode != null)
        {
            sb.append("exit-code=").append(exitCode).append(", ");
        }
        sb.append("msg=").append(msg).append(")");

        return sb.toString();
    }
}
