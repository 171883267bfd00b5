/*
 * Package-private enum that names two phases, Init and Idle.
 */
package cc.evrofen.agent;

enum SessionPhase {
    Init,
    Idle
}
