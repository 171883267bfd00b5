/*
 * Connection states: off, connecting, waiting to reconnect and on.
 */
package cc.evrofen.sdk;

enum VpnConnectState {
  Off,
  Connecting,
  WaitReconnect,
  On,
}
