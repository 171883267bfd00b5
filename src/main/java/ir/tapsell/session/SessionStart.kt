/*
 * Carries the payload of a started session: its id and number.
 */
package ir.tapsell.session

data class SessionStart(val sessionId: String, val sessionNum: Int)
