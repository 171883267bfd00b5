package cc.evrofen.mode;

/**
 * Tunnel status; sent by name in the VPN_STATUS_CHANGED broadcast and read back with valueOf.
 */
public enum VpnStatus {
    Off,
    Connecting,
    On,
    Disconnecting
}
