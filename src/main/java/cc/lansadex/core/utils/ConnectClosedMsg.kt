/*
 * Records one closed connection and converts it to and from one comma-separated line of seven
 * fields. The field order is sessionId, groupId, deviceId, locationId, connectTimeMs, tx, rx.
 * toString writes that line, and toConnectClosedMsg parses it back, returning null instead of
 * throwing on bad input.
 */
package cc.lansadex.core.utils

data class ConnectClosedMsg(
    val sessionId: String,
    val groupId: String,
    val deviceId: String,
    val locationId: Long,
    val connectTimeMs: Long,
    val tx: Long,
    val rx: Long,
) {

    companion object {
        fun toConnectClosedMsg(string: String): ConnectClosedMsg? {
            val list = string.split(",")
            // The count must be exactly seven. For example, "s,g,d,5,1200,10,20" splits into seven
            // parts and parses, while a text field containing a comma adds a part and yields null.
            if (!ConnectClosedMsgFieldsLength.equals(list.size)) return null
            return try {
                ConnectClosedMsg(
                    sessionId = list[0],
                    groupId = list[1],
                    deviceId = list[2],
                    locationId = list[3].toLong(),
                    connectTimeMs = list[4].toLong(),
                    tx = list[5].toLong(),
                    rx = list[6].toLong(),
                )
            } catch (_: Exception) {
                // A non-numeric value in any of the last four fields throws NumberFormatException,
                // which ends up here.
                null
            }
        }
    }

    /**
     * Fields are joined without escaping, so the round trip holds only when the three text fields
     * contain no comma.
     */
    override fun toString(): String {
        return sessionId +
                "," + groupId +
                "," + deviceId +
                "," + locationId +
                "," + connectTimeMs +
                "," + tx +
                "," + rx
    }
}

/**
 * Matches the seven constructor parameters, and the parser checks the split count against it.
 */
private const val ConnectClosedMsgFieldsLength = 7
