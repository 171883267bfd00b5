/*
 * Keeps two lists of session ids for each protocol, each joined with '&' and stored in cache
 * files: a connected list and a rel-connected list. recordSession picks a file by its flag and
 * merges in the new id. queryRelConnectedRateByProtocol reads both files and divides the rel ids
 * found in the connected list by the connected count.
 */
package cc.cool.core.utils

import cc.lansadex.core.utils.readCache
import cc.lansadex.core.utils.writeCache
import cc.cool.core.CoreApp
import java.util.Locale
import org.jetbrains.annotations.TestOnly

object SessionRecorder {
    private const val TAG = "SessionRecorder=====>"

    // Session record
    private const val connectedSessions = "53498d61ae4837e61949fba74a4b0945"

    private const val relConnectedSessions = "8e1d4173933293fe613ebe7f946f7439"

    /**
     * A file that is missing or unset reads as "".
     */
    private fun readData(fileName: String): String =
        CoreApp.app.readCache(fileName, "")

    private fun saveData(fileName: String, data: String) =
        CoreApp.app.writeCache(fileName, data)

    @get:TestOnly
    private val map = HashMap<String, String>()

    fun queryRelConnectedRateByProtocol(protocol: String): Float {
        val fileName = protocol.plus(connectedSessions)
        val fileNameOfRel = protocol.plus(relConnectedSessions)
        val sessions = readData(fileName).split("&")
        // An empty file splits into one empty string, so fewer than three stored ids returns
        // CONNECT_STATE_WSWS (-1).
        if (sessions.size < 3) return CONNECT_STATE_WSWS.toFloat()
        var rel: List<String>
        // An empty rel file returns 0 from the whole function.
        readData(fileNameOfRel).also { rel = if (it.isEmpty()) return 0f else it.split("&") }
        val relCounts = rel.count { sessions.contains(it) }
        // Example: 4 connected ids with 1 in the rel list gives 0.25. Locale.US keeps '.' as the
        // decimal point so toFloat can parse the text.
        return String.format(Locale.US, "%.2f", relCounts / sessions.size.toFloat())
            .toFloat()
    }

    fun recordSession(session: String, protocol: String, isRelConnected: Boolean) {
        val fileName = protocol.plus(
            if (isRelConnected) relConnectedSessions else connectedSessions
        )
        // Keep at most 10 distinct, non-empty sessions
        val sessionList = FixSizeLinkedList<String>(10)
        readData(fileName).split("&").forEach {
            if (it.isNotEmpty() && !sessionList.contains(it)) {
                sessionList.add(it)
            }
        }
        // An id that is already stored keeps its place instead of moving.
        if (!sessionList.contains(session)) sessionList.add(session)
        var data = ""
        sessionList.forEach {
            if (it.isNotEmpty()) {
                data += if (data.isNotEmpty()) "&$it" else it
            }
        }
        saveData(fileName, data)
    }
}
