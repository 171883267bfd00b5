/*
 * Carries the payload of a stopped session: id, number, activityFlow and duration.
 */
package ir.tapsell.session

data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String>,
    val duration: Long
)
