/*
 * Keeps a bounded in-memory list of recent connection records, loads it lazily from the
 * app-private file queue.txt, and turns records into one '#'-joined report string. Each record is
 * keyed by the part of its session id before the first "&&". addRecord inserts a record only when
 * no entry has that key, and updateRecord replaces an entry only when the new traffic is higher.
 * updateRecord also copies the list to disk on an IO coroutine, at most once per
 * writeDiskInterval. The @Synchronized methods and the snapshot in syncToDisk lock the same
 * object, so edits and the disk copy do not overlap.
 */
package cc.cool.core.data

import android.content.Context

import cc.cool.core.utils.FixSizeLinkedList
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RecentRecordsQueue {
    private const val TAG = "RecentRecordsQueue=====>"
    /**
     * Passed to FixSizeLinkedList as its size bound, both for the live list and for every fresh
     * read from disk.
     */
    private const val queueCapacity = 10 //历史记录固定限制10条
    /**
     * Minimum gap, 30 s, between disk writes triggered by updateRecord.
     */
    private const val writeDiskInterval = 30000L //设置最低保存时间间隔（单位：ms）
    /**
     * Wall-clock time of the last write. Zero makes the next updateRecord write regardless of the
     * interval.
     */
    private var lastWriteTime: Long = 0
    /**
     * Built on first access, so the first caller pays for a synchronous file read.
     */
    private val queue: FixSizeLinkedList<String> by lazy { readFromDisk() }
    /**
     * Matches the key followed by "&&". Key "abc" finds "abc&&x:..." but not "abcd&&x:...".
     * Returns -1 when there is no match.
     */
    private fun findRecordIndex(k: String) = queue.indexOfFirst { it.startsWith("$k&&") }
    //把记录队列转换成上报使用的字符串
    private fun queueToString(queue: FixSizeLinkedList<String>): String {
        var results = ""
        for (item in queue) {
            // Lines that ConnectRecord cannot parse are left out of the report.
            val cr = ConnectRecord.stringToConnectRecord(item)
            if (cr != null) {
                val connectTime = ConnectRecord.getOpenTime(item)
                val disconnectTime = ConnectRecord.getUpdateTime(item)
                // Whole seconds between open and last update. For example, 1000 ms and 61500 ms
                // give 60.
                val usedTime = (disconnectTime - connectTime) / 1000
                val line = cr.toReportRecord(usedTime) //生成上报使用的字符串格式
                results += "${line}#"
            }
        }
        // Drops the trailing '#'. An empty or fully unparsable list stays "".
        if (results.isNotEmpty()) {
            //去掉最后一个'#'字符
            results = results.substring(0, results.length - 1)
        }
        return results
    }
    /**
     * A missing or unreadable file ends in a caught IOException, which leaves an empty list. Blank
     * lines are skipped and every kept line is trimmed.
     */
    private fun readFromDisk(): FixSizeLinkedList<String> {
        val deque = FixSizeLinkedList<String>(queueCapacity)
        try {
            Core.app.openFileInput("queue.txt").use { input ->
                BufferedReader(InputStreamReader(input)).use { reader ->
                    //遍历文件并读取每一行
                    reader.lineSequence().forEach {
                        val v = it.trim()
                        if (v.isNotEmpty()) {
                            deque.add(v)
                        }
                    }
                }
            }
        } catch (e: IOException) {
        }
        return deque
    }
    private fun syncToDisk() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The whole file is rewritten from a copy taken under the object lock, so a
                // concurrent addRecord or updateRecord cannot change the list during iteration.
                Core.app.openFileOutput("queue.txt", Context.MODE_PRIVATE).use { output ->
                    BufferedWriter(OutputStreamWriter(output)).use { w ->
                        synchronized(RecentRecordsQueue) { queue.toList() }
                        .forEach {
                            w.write("$it\n")
                        }
                    }
                }
            } catch (e: IOException) {
            }
        }
    }
    //添加一条连接记录到队列中
    @Synchronized
    fun addRecord(profile: Profile, sessionId: String, connectedSession: String) {
        // Resets the write timer, so the next updateRecord flushes even if it comes within 30 s.
        // addRecord never writes the file by itself.
        lastWriteTime = 0
        // An existing entry with the same key is kept as is, so a duplicate add does nothing.
        val i = findRecordIndex(sessionId.split("&&")[0])
        if (i < 0) {
            val curTime = System.currentTimeMillis()
            // A new item has equal open and update times, so its reported duration is 0 until
            // updateRecord replaces it.
            val item = "${sessionId.split("&&")[0]}&&$connectedSession:$curTime:$curTime:${profile.subName},${profile.protocol},0"
            queue.add(item)
        }
    }
    fun readRecordsFromDisk(): String {
        // Reads the file, not the in-memory list, so records not yet flushed are missing from this
        // report.
        return queueToString(readFromDisk())
    }
    //把记录更新成已断开状态
    @Synchronized
    fun updateRecord(rd: ConnectRecord) {
        // Keys the lookup on the part before "&&", matching how addRecord stores entries.
        val newRd = rd.copy(sessionId = rd.sessionId.split("&&")[0])
        val i = findRecordIndex(newRd.sessionId)
        if (i >= 0) {
            val oldRd = ConnectRecord.stringToConnectRecord(queue[i])
            if (oldRd != null) {
                // Replaces only when traffic strictly grows and keeps the original open time.
                // Equal or lower traffic leaves the entry as it is.
                if (newRd.traffic > oldRd.traffic) {
                    val connectTime = ConnectRecord.getOpenTime(queue[i])
                    //更新
                    queue[i] = newRd.toCompleteRecord(connectTime, System.currentTimeMillis())
                }
            }
        }
        val currentTime = System.currentTimeMillis()
        val passTime = (currentTime - lastWriteTime)
        // The write runs whether or not a record matched. For example, a last write at 10000 and a
        // call at 35000 give 25000, so no write happens.
        if (passTime >= writeDiskInterval) {
            syncToDisk()
            lastWriteTime = System.currentTimeMillis()
        }
    }
}
