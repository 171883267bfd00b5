/*
 * Constant intent action strings under the VpnService name, integer command codes, and a helper
 * that turns a command code into text.
 */
package cc.evrofen.mode;

public class VpnActions {
    public static final String ACTION_BIND = "cc.evrofen.VpnService.BIND";
    public static final String ACTION_START = "cc.evrofen.VpnService.START";
    public static final String ACTION_STOP = "cc.evrofen.VpnService.STOP";
    public static final String ACTION_VPN_STATUS_CHANGED = "cc.evrofen.VpnService.VPN_STATUS_CHANGED";

    public static class Command
    {
        /**
         * Code 0xFF (255), kept apart from the small command numbers.
         */
        public static final int RESPONSE = 0xFF;

        public static final int CMD_QUERY_RUNTIME_INFO = 1;
        public static final int CMD_QUERY_SESSION_INFO = 2;

        public static final int CMD_CUSTOM = 3;

        /**
         * Only the two query codes have names. CMD_CUSTOM, RESPONSE and any other value come back
         * as their decimal number: 3 gives "3" and 0xFF gives "255".
         */
        public static String commandToString(int cmd)
        {
            switch (cmd)
            {
                case VpnActions.Command.CMD_QUERY_RUNTIME_INFO:
                    return "queryRuntimeInfo";

                case VpnActions.Command.CMD_QUERY_SESSION_INFO:
                    return "querySessionInfo";

                default:
                    return "" + cmd;
            }
        }
    }
}
