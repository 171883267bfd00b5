/*
 * Keeps a running byte total and a traffic rule table behind a content provider that dispatches on
 * the first URI path segment. Inserts set a gear override, replace the rules, store a start time
 * or push a clock base; queries return one-row cursors; an update to rxTotal folds in a count and
 * returns the gear level. Persisted values load lazily from the file cache and are written back
 * through writeCache, and insert, query and update share one read-write lock. When k(currentTime,
 * speedLimitedTime) is false, the stored time moves to now and the byte total is zeroed.
 */
package com.github.shadowsocks.bg

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.github.shadowsocks.utils.k
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import traffic.limit.rule.model.TrafficRule

class SSContentProvider : ContentProvider() {
    /**
     * Starts as null, so getStartTime reads the file on first use and then keeps the value that
     * setStartTime stores.
     */
    private var startTime: Long? = null
    /**
     * Time of the last traffic reset, read lazily from its file with 0 as the default.
     */
    private var speedLimitedTime: Long? = null
    /**
     * Held as "base,current": base has bytes folded in from earlier serials, and current is the
     * active serial's latest total.
     */
    private var rxTotalCache: String? = null
    /**
     * In-memory override from an insert to gearBox; when it is set, getGearBox skips rule matching
     * and the level query reports 1.
     */
    private var gearBox: Long? = null
    private var rules: ConcurrentHashMap<Int, TrafficRule>? = null
    private var lastRxWriteTime = 0L
    /**
     * Latest total per serial; after each updateRxTotal call it holds one entry, and an empty map
     * means the next report starts a fresh count.
     */
    private val rxTotalMap = ConcurrentHashMap<String, Long>()
    private val eventName = "RSL"
    private val realTimeMethod = "irt"
    private val rxTotalMethod = "urt"
    private val lock = ReentrantReadWriteLock()

    /**
     * Before any realTime insert, both values are 0, so currentTime equals elapsedRealtime.
     * Example: a base of 1,000,000 set at elapsed 5,000 gives 1,003,000 at elapsed 8,000.
     */
    private var realTimeBase = 0L
    private var realTimeAnchor = 0L

    private val currentTime: Long
        get() = realTimeBase + SystemClock.elapsedRealtime() - realTimeAnchor

    override fun onCreate(): Boolean {
        return true
    }


    // Picks the rule with the smallest key whose threshold is above the traffic in bits; key 0 counts as none
    private fun findMatchingRule(): TrafficRule {
        // Example: with gear 100 at threshold 1000 and gear 200 at threshold 5000, 200 bytes give
        // 1600 bits, and only gear 200 qualifies.
        val rxTotalBits = rxTotalSum * 8
        var matchingRule = 0
        for (gearBox in getRules().keys) {
            if (rxTotalBits < getRules()[gearBox]!!.threshold) {
                if (matchingRule == 0 || matchingRule > gearBox) {
                    matchingRule = gearBox
                }
            }
        }
        // With no match the lookup uses key -1; without a -1 rule the !! throws, and the caller's
        // catch decides the result.
        if (matchingRule == 0) {
            matchingRule = -1
        }
        return getRules()[matchingRule]!!
    }

    /**
     * Parses the file once; JSON without a rules array yields an empty map, and a repeated gear
     * overwrites the earlier rule.
     */
    private fun getRules(): ConcurrentHashMap<Int, TrafficRule> {
        if (rules == null) {
            val loaded = ConcurrentHashMap<Int, TrafficRule>()
            val rulesJson = readRules(context!!)
            val jsonObject = JSONObject(rulesJson)
            if (jsonObject.has("rules")) {
                val jsonArray = jsonObject.getJSONArray("rules")
                for (index in 0 until jsonArray.length()) {
                    val rule = TrafficRule.fromJson(jsonArray.getJSONObject(index))
                    loaded[rule.gear] = rule
                }
            }
            rules = loaded
        }
        return rules!!
    }

    private val rxTotalSum: Long
        get() {
            // With the default "0,0" the sum is 0; "1000,250" gives 1250. Fewer than two parts
            // throws.
            val strings = getRxTotalCache()!!.split(",")
            return strings[0].toLong() + strings[1].toLong()
        }

    private fun getRxTotalCache(): String? {
        if (rxTotalCache == null) {
            rxTotalCache = readRxTotal(context!!)
        }
        return rxTotalCache
    }

    private fun getGearBox(): Int {
        // Uses the matched rule's level field, not its gear key.
        return gearBox?.toInt() ?: findMatchingRule().level
    }

    private fun getSpeedLimitedTime(): Long? {
        if (speedLimitedTime == null) {
            speedLimitedTime = context!!.readCache("speedLimitedTime", "0").toLong()
        }
        return speedLimitedTime
    }

    private fun setSpeedLimitedTime(speedLimitedTime: Long?) {
        if (this.speedLimitedTime != speedLimitedTime) {
            this.speedLimitedTime = speedLimitedTime
            context!!.writeCache("speedLimitedTime", this.speedLimitedTime.toString())
        }
    }

    private fun getStartTime(): Long? {
        if (startTime == null) {
            startTime = (context!!.readCache("startTime", "0")).trim().toLong()
        }
        return startTime
    }

    private fun setStartTime(startTime: Long?) {
        if (startTime != null && this.startTime != startTime) {
            this.startTime = startTime
            context!!.writeCache("startTime", this.startTime.toString())
        }
    }

    private fun readRules(context: Context): String {
        return context.readCache("Rules", "{}")
    }

    private fun writeRules(context: Context, rulesJson: String) {
        context.writeCache("Rules", rulesJson)
    }

    private fun readRxTotal(context: Context): String {
        return context.readCache("RxTotal", "0,0")
    }

    private fun writeRxTotal(context: Context, rxTotalCache: String) {
        context.writeCache("RxTotal", rxTotalCache)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return try {
            lock.writeLock().lock()
            // An unknown segment returns null, as does any exception thrown in a branch.
            when (uri.pathSegments[0]) {
                "gearBox" -> {
                    gearBox = values!!.getAsLong("gearBox")
                    uri
                }

                "rules" -> {
                    val rulesJson = values!!.getAsString("rules")!!
                    // The JSON is written before it is parsed. If parsing throws, the catch
                    // returns null and the in-memory map keeps its old rules.
                    writeRules(context!!, rulesJson)
                    val jsonObject = JSONObject(rulesJson)
                    // getRules loads the map if needed, and the clear then empties that same map
                    // so only the new rules remain.
                    getRules().clear()
                    if (jsonObject.has("rules")) {
                        val jsonArray = jsonObject.getJSONArray("rules")
                        for (index in 0 until jsonArray.length()) {
                            val rule = TrafficRule.fromJson(jsonArray.getJSONObject(index))
                            getRules()[rule.gear] = rule
                        }
                    }
                    uri
                }

                "startTime" -> {
                    setStartTime(values!!.getAsLong("startTime"))
                    uri
                }

                "realTime" -> {
                    val newBase = values!!.getAsLong("realTime")
                    // The clock only moves forward: a base that is not larger is ignored and the
                    // anchor is kept.
                    if (newBase > realTimeBase) {
                        realTimeBase = newBase
                        realTimeAnchor = SystemClock.elapsedRealtime()

                        // A false result against the last reset time records the new time and
                        // zeroes traffic, tagging the event with irt.
                        if (k(currentTime, getSpeedLimitedTime()!!).not()) {
                            setSpeedLimitedTime(currentTime)
                            resetTraffic(realTimeMethod)
                        }
                    }

                    uri
                }

                else -> null
            }
        } catch (e: Exception) {
            null
        } finally {
            lock.writeLock().unlock()
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        try {
            lock.readLock().lock()
            return when (uri.pathSegments[0]) {
                "startTime" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getStartTime()))
                        close()
                    }
                }

                "realTime" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(currentTime))
                        close()
                    }
                }

                "rxTotal" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(rxTotalSum))
                        close()
                    }
                }

                "level" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        // An override gives 1 whatever its value, level 0 gives 2, a level below
                        // 200 gives 3, and any other level gives 4. Example: a matched level of
                        // 150 yields 3.
                        addRow(
                            arrayOf(
                                if (gearBox != null) {
                                    1
                                } else if (getGearBox() == 0) {
                                    2
                                } else if (getGearBox() < 200) {
                                    3
                                } else {
                                    4
                                }
                            )
                        )
                        close()
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            lock.readLock().unlock()
        }
    }

    private fun logEvent(name: String, method: String, rxTotalLong: Long) {
        // Runs on the IO dispatcher outside the lock, so "at" is the currentTime at run time,
        // while lastTotal is the value passed in.
        GlobalScope.launch(Dispatchers.IO) {
            Firebase.analytics.logEvent(name, Bundle().apply {
                putString("at", currentTime.toString())
                putString("sysAt", System.currentTimeMillis().toString())
                putString("meAt", method)
                putString("lastTotal", rxTotalLong.toString())
            })
        }
    }

    private fun resetTraffic(method: String) {
        // Logs before clearing, so the event carries the sum from before the reset.
        logEvent(eventName, method, rxTotalSum)
        rxTotalMap.clear()
        rxTotalCache = "0,0"
        writeRxTotal(context!!, getRxTotalCache()!!)
    }

    // Input is "<serial>,<total>"
    private fun updateRxTotal(rxTotalValue: String) {
        // An empty map moves the whole sum into base; a known serial replaces current; a new
        // serial adds the old serial's total to base. Example: with "1000,300" and map {a=300},
        // "a,400" gives "1000,400" and "b,50" gives "1300,50".
        val (serial, instant) = rxTotalValue.split(",")
        var reset = true
        val rxTotal = instant.toLong()
        val lastTotal = rxTotalSum

        var needTotal = 0L
        if (rxTotalMap.isEmpty()) {
            rxTotalCache = "${rxTotalSum},0"
        } else if (rxTotalMap.containsKey(serial)) {
            reset = false
        } else {
            // A new serial: fold the previous totals into the base
            needTotal = rxTotalMap.values.sum()
            rxTotalMap.clear()
        }
        rxTotalMap[serial] = rxTotal
        val base = getRxTotalCache()!!.split(",")[0]
        rxTotalCache = "${base.toLong() + if (needTotal != 0L) needTotal else 0L},${rxTotal}"
        val now = SystemClock.elapsedRealtime()
        // A write needs a changed sum, and also either 3 s since the last write or a report that
        // was not for the known serial.
        if ((now - lastRxWriteTime > 1000 * 3 || reset) && lastTotal != rxTotalSum) {
            lastRxWriteTime = now
            writeRxTotal(context!!, getRxTotalCache()!!)
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return try {
            this.lock.writeLock().lock()
            when (uri.pathSegments[0]) {
                "rxTotal" -> {
                    // The reset check runs before the count is added, so the report that triggers
                    // a reset starts the fresh total.
                    if (k(currentTime, getSpeedLimitedTime()!!).not()) {
                        setSpeedLimitedTime(currentTime)
                        resetTraffic(rxTotalMethod)
                    }

                    updateRxTotal(values!!.getAsString("rxTotal")!!)
                    // The level becomes update's Int result; other segments and exceptions return
                    // 1.
                    getGearBox()
                }

                else -> 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            1
        } finally {
            this.lock.writeLock().unlock()
        }
    }

    override fun delete(uri: Uri, where: String?, wherearg: Array<out String>?) = 0

    override fun getType(uri: Uri): String? {
        return null
    }
}
