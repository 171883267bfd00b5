/*
 * Exposes the session start and stop relays of a SessionProvider, delegating each call to it.
 */
package ir.tapsell.session

import ir.tapsell.utils.common.rx.Relay

class Session(private val sessionProvider: SessionProvider) {
    fun onSessionStarted(): Relay<SessionStart> = sessionProvider.sessionStarted
    fun onSessionStopped(): Relay<SessionStop> = sessionProvider.sessionStopped
}
