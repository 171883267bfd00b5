/*
 * Holds one node failure record and turns it into a comma-joined string and back: toString writes
 * the five fields in declaration order, and toFiledNodeMsg splits on commas to rebuild them.
 */
package cc.lansadex.core.utils

data class FiledNodeMsg(
    val sessionId: String,
    val deviceId: String,
    val groupId: String,
    val nodeId: Int,
    val errorCode: Int,
) {

    override fun toString(): String {
        return "$sessionId,$deviceId,$groupId,$nodeId,$errorCode"
    }

    companion object {
        /**
         * Returns null unless there are exactly five parts and both numbers parse, e.g.
         * "s,d,g,3,7" parses but a comma inside any id adds a part.
         */
        fun toFiledNodeMsg(string: String): FiledNodeMsg? {
            val values = string.split(",")
            return if (values.size == 5) try {
                FiledNodeMsg(
                    values[0],
                    values[1],
                    values[2],
                    values[3].toInt(),
                    values[4].toInt()
                )
            } catch (e: Exception) {
                null
            } else null
        }

    }
}
