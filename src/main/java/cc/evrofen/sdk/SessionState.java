/*
 * Two-state marker for a session: initial or running.
 */
package cc.evrofen.sdk;

enum SessionState {
  Init,
  Runing,
}
