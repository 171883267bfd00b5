/*
 * Turns a connection's session ids, country, protocol and traffic into delimited strings and
 * parses them back. The full form is
 * "sessionId&&connectedSessionId:openTime:updateTime:country,protocol,traffic". The companion
 * readers index the colon-separated part after "&&", so they expect that full form and not the
 * shorter toRecord output.
 */
package cc.cool.core.data

data class ConnectRecord(
     val sessionId: String,
     val connectedSessionId: String,
     val country: String,
     val protocol: String,
     val traffic: Long
){

    fun toRecord(): String {
        return "$sessionId&&$connectedSessionId:$country,$protocol,$traffic"
    }

    /**
     * For example, ids "a" and "b", times 5 and 9, "US", "tcp" and 100 give "a&&b:5:9:US,tcp,100".
     */
    fun toCompleteRecord(openTime: Long, updateTime: Long): String{
        val s = ":"
        val c = ","
        return sessionId +"&&"+ connectedSessionId + s + openTime + s + updateTime + s + country + c + protocol + c + traffic
    }

    fun toReportRecord(connectTime:Long): String{
        return "$country,$protocol,$connectTime,$traffic"
    }

    companion object {

        /**
         * Throws on malformed input instead of returning null, so callers must pass full-form
         * records.
         */
        fun getOpenTime(record: String):Long{
            return record.split("&&")[1].split(":")[1].toLong()
        }

        fun getUpdateTime(record: String):Long{
            return record.split("&&")[1].split(":")[2].toLong()
        }

        /**
         * Any failure gives null, for example a toRecord string, which has no fourth colon field.
         */
        fun stringToConnectRecord(record: String): ConnectRecord? {
            try {
                val split = record.split("&&")
                val sessionId = split[0]
                val split2 = split[1].split(":")
                val connectedSessionId = split2[0]
                val split3 = split2[3].split(",")
                val country = split3[0]
                val protocol = split3[1]
                val traffic = split3[2].toLong()
                return ConnectRecord(sessionId, connectedSessionId, country, protocol, traffic)

            }catch (e: Exception){
                return null
            }
        }

    }
}
