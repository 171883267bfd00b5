/*
 * Five states of a VPN check: off, query, checking, on and not supported.
 */
package cc.evrofen.sdk;

enum VpnCheckState {
  Off,
  Query,
  Checking,
  On,
  NotSupport,
}
