/*
 * A content provider that tracks received traffic and a speed level, and serves them to other
 * processes. Writers call update on "rxTotal" with a "<uid>,<bytes>" string. updateRxTotal folds
 * that into an accumulated total. updateTotals then records each increase in three timestamped
 * maps (same day, last 12 hours, last 30 minutes), raises the level when the 12-hour sum reaches
 * the current rule's cap, and drops it back to 1 twelve hours after a raise. Rule groups arrive
 * through insert, and the highest group id is active. State loads lazily from the cache and is
 * written back with writeCache, and a read-write lock separates insert and update from query.
 */
package cc.cool.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import cc.lansadex.core.Core
import cc.cool.core.CoolProHelper
import cc.lansadex.core.utils.isSameDay
import cc.lansadex.core.utils.loadConnectedSession
import cc.lansadex.core.utils.readCachedString
import cc.lansadex.core.utils.writeCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

class SSContentProvider : ContentProvider() {
    /**
     * Traffic increases keyed by getRealTime timestamp, kept to one calendar day. Loaded from
     * "saveTodayTotals" and cleared by updateTotals when a day change is seen.
     */
    private var todayTotals: ConcurrentHashMap<Long, Long>? = null

    /**
     * Increases within the last 12 hours, keyed by timestamp. Their sum is compared with the cap
     * of the current level's rule, and the map is cleared on each 12-hour reset.
     */
    private var totals: ConcurrentHashMap<Long, Long>? = null

    /**
     * Increases within the last 30 minutes, loaded from "SaveThirtyMins".
     */
    private var thirtyMinsTotals: ConcurrentHashMap<Long, Long>? = null

    /**
     * Session id sent in RTT reports. Read lazily from "totalSession" with a random UUID as the
     * default, and replaced on every 12-hour reset.
     */
    private var session: String? = null

    /**
     * realTime is the last time pushed through insert("realTime"), and realTimeBase is
     * elapsedRealtime at that moment.
     */
    private var realTime = 0L
    private var realTimeBase = 0L
    /**
     * Advances the pushed time by monotonic time elapsed since the push. Example: pushed 1000000
     * at elapsedRealtime 5000, read at 8000, gives 1003000. Before any push both fields are 0, so
     * this equals elapsedRealtime.
     */
    private fun getRealTime(): Long {
        return realTime + (SystemClock.elapsedRealtime() - realTimeBase)
    }

    // Stored as "<accumulated total>,<current connection total>"
    private var rxTotal: String? = null
    /**
     * getAllTotal as of the last updateTotals run that saw growth. The next increase is measured
     * from it, and it is persisted as "RxDiffTotal".
     */
    private var rxDiffTotal: Long? = null

    /**
     * Fixed speed set through insert("gearBox"). While non-null it overrides the rule speed, and
     * query("level") reports 1.
     */
    private var gearBox: Long? = null

    // ConcurrentHashMap to store traffic rules
    private var rules: ConcurrentHashMap<Int, TrafficInfo>? = null
    /**
     * Id of the group whose level was last evaluated. It starts at 0, so the first group with a
     * nonzero id triggers an evaluation.
     */
    private var currentRuleId = 0
    private var speedLevel: Int? = null
    private var speedLimitedTime: Long? = null

    /**
     * Byte count of the current connection from the latest rxTotal update, served by
     * query("CONNECTING_RX_TOTAL").
     */
    private var connectingRxTotal = 0L
    /**
     * getRealTime of the last updateTotals run that passed the 30-second throttle.
     */
    private var lastUpdateTime = 0L

    private var lastSaveTime = 0L

    /**
     * insert and update take the write lock and query takes the read lock, so a query never sees a
     * half-applied update.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * Connection byte counts keyed by the uid part of the update string. A new uid clears the map,
     * so it holds one uid after each update.
     */
    private var rxTotalMap = ConcurrentHashMap<String, Long>()

    /**
     * Rule groups by id, each mapping level to TrafficInfo. The highest id is the active set.
     */
    private var rulesGroup = ConcurrentHashMap<Int, ConcurrentHashMap<Int, TrafficInfo>>()

    /**
     * Reads "speedLevel" once with default "1". A non-numeric cached value throws
     * NumberFormatException.
     */
    private fun getSpeedLevel(): Int? {
        if (speedLevel == null) {
            speedLevel = context!!.readCachedString("speedLevel", "1").toInt()
        }
        return speedLevel
    }

    /**
     * Builds the level map from the cached "Rules" JSON only when no group has been activated. A
     * later rule with the same level replaces an earlier one.
     */
    private fun getRules(): ConcurrentHashMap<Int, TrafficInfo>? {
        if (rules == null) {
            val loaded = ConcurrentHashMap<Int, TrafficInfo>()
            val json = JSONObject(context!!.readCachedString("Rules", "{}"))

            if (json.has("rules")) {
                val rulesArray = json.getJSONArray("rules")
                for (i in 0 until rulesArray.length()) {
                    val rule = rulesArray.getString(i)
                    val trafficInfo = CoolProHelper.parseTrafficInfo(JSONObject(rule))
                    loaded[trafficInfo.level] = trafficInfo
                }
            }
            rules = loaded
        }
        return rules
    }

    /**
     * Sums both parts of the rxTotal string, so "5000,1200" gives 6200. A string without a comma
     * throws.
     */
    private fun getAllTotal(): Long {
        return getRxTotal()!!.split(",").let { it[0].toLong() + it[1].toLong() }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    private fun getRxTotal(): String? {
        if (rxTotal == null) {
            rxTotal = context!!.readCachedString("RxTotal", "0,0")
        }
        return rxTotal
    }

    /**
     * gearBox wins. Otherwise it uses the speed of the rule at the current level, and the !!
     * throws if that level has no rule.
     */
    private fun getSpeed(): Int {
        return if (gearBox != null) {
            gearBox!!.toInt()
        } else {
            getRules()!![getSpeedLevel()]!!.speed
        }
    }

    private fun getThirtyMinsTotals(): ConcurrentHashMap<Long, Long>? {
        if (thirtyMinsTotals == null) {
            val map = ConcurrentHashMap<Long, Long>()
            val json = JSONObject(context!!.readCachedString("SaveThirtyMins", "{}"))
            json.keys().forEach {
                map[it.toLong()] = json.getLong(it)
            }
            thirtyMinsTotals = map
        }
        return thirtyMinsTotals
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * An empty map gives 0.
     */
    private fun getThirtyMinsTotal(): Long {
        var total = 0L
        getThirtyMinsTotals()!!.forEach {
            total += it.value
        }
        return total
    }

    private fun getTodayTotals(): ConcurrentHashMap<Long, Long>? {
        if (todayTotals == null) {
            val map = ConcurrentHashMap<Long, Long>()
            val json = JSONObject(context!!.readCachedString("saveTodayTotals", "{}"))
            json.keys().forEach {
                map[it.toLong()] = json.getLong(it)
            }
            todayTotals = map
        }
        return todayTotals
    }

    /**
     * An unknown path or any exception, such as missing values or bad JSON, returns null. Success
     * returns the same uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        try {
            lock.writeLock().lock()
            when (uri.pathSegments[0]) {
                "gearBox" -> gearBox = values!!.getAsLong("gearBox")


                "rules" -> {
                    // Expects {"id":n,"rules":[...]} with rule objects as elements. The cached
                    // form read by getRules holds elements read as strings instead.
                    val group = values!!.getAsString("rules")
                    val map = ConcurrentHashMap<Int, TrafficInfo>()
                    val json = JSONObject(group)
                    val id = json.getInt("id")
                    val rulesArray = json.getJSONArray("rules")
                    for (i in 0 until rulesArray.length()) {
                        val rule = rulesArray.getJSONObject(i)
                        val trafficInfo = CoolProHelper.parseTrafficInfo(rule)
                        map[trafficInfo.level] = trafficInfo
                    }
                    // A group with an existing id replaces the old one, and updateRules then
                    // activates whichever id is highest.
                    rulesGroup[id] = map
                    updateRules()
                }

                "realTime" -> {
                    val time = values!!.getAsLong("realTime")
                    // Only forward moves are taken, so a stale or repeated push cannot move
                    // getRealTime backwards.
                    if (time > realTime) {
                        realTime = time
                        realTimeBase = SystemClock.elapsedRealtime()
                    }
                }

                else -> return null
            }
        } catch (e: Exception) {
            return null
        } finally {
            lock.writeLock().unlock()
        }

        return uri
    }

    private fun getTodayTotal(): Long {
        var total = 0L
        getTodayTotals()!!.forEach {
            total += it.value
        }
        return total
    }

    private fun getTotals(): ConcurrentHashMap<Long, Long>? {
        if (totals == null) {
            val map = ConcurrentHashMap<Long, Long>()
            val json = JSONObject(context!!.readCachedString("saveTotals", "{}"))
            json.keys().forEach {
                map[it.toLong()] = json.getLong(it)
            }
            totals = map
        }
        return totals
    }

    private fun getTotal(): Long {
        var total = 0L
        getTotals()!!.forEach {
            total += it.value
        }
        return total
    }

    /**
     * Starts the log service with an "RTT" bundle of totals, session, speed, accumulated total,
     * time, current rule and connection details. state names the transition that triggered it.
     */
    private fun sendRttReport(state: String) {

        CoolProHelper.startLogService(context!!, "RTT", Bundle().apply {
            putString("totals", getTotal().toString())
            if (session == null) {
                session = context!!.readCachedString("totalSession", UUID.randomUUID().toString())
            }
            putString("session", session)
            putString("sp", getSpeed().toString())
            putString(
                "allTotal",
                getAllTotal().toString()
            )
            putString("at", getRealTime().toString())
            putString("state", state)
            putString("sessionId", Core.getSessionId())
            putString("currentRule", getRules()!![getSpeedLevel()]?.toJson())
            putString("connectedSession", context!!.loadConnectedSession())
            putString("location", Core.getProfile()?.host)
        })
    }

    /**
     * The cached speedLevel is loaded before a non-null level is compared with it. Only a raise
     * stamps the limit time and reports.
     */
    private fun setSpeedLevel(level: Int?) {
        // getSpeedLevel runs first, so speedLevel is non-null for the comparison below.
        if (level != null && level != getSpeedLevel()) {

            if (level > speedLevel!!) {
                setSpeedLimitedTime(getRealTime())
                speedLevel = level
                sendRttReport("Update")
            } else {
                speedLevel = level
            }
            context!!.writeCache("speedLevel", speedLevel.toString()
            )
        }
    }

    /**
     * Writes the cache only when the value changes.
     */
    private fun setSpeedLimitedTime(time: Long?) {
        if (time != speedLimitedTime) {
            speedLimitedTime = time
            context!!.writeCache("speedLimitedTime",
                speedLimitedTime.toString()
            )
        }
    }

    /**
     * No startup work is done; every field loads on first use through context.
     */
    override fun onCreate(): Boolean {
        return true
    }

    private fun updateRules() {
        // With no groups left, maxOrNull returns null and the !! throws; insert and update catch
        // this.
        val rulesId = rulesGroup.keys().toList().maxOrNull()!!
        val rules = rulesGroup[rulesId]!!
        this.rules = rules

        // Level is recomputed only when the active group changes. It picks the lowest level whose
        // cap is still above the 12-hour total, else a level with traffic -1, else 1. A -1 cap is
        // negative, so it never counts as free.
        if (currentRuleId != rulesId) {
            currentRuleId = rulesId
            var level: Int? = null
            val free = mutableListOf<Int>()
            getRules()!!.forEach {
                // Example: level 1 cap 500, level 2 cap 1000, level 3 traffic -1. A total of 600 ×
                // 1048576 bytes makes only level 2 free, so level 2 is chosen. Above 1000 ×
                // 1048576 nothing is free, so level 3 is chosen.
                if (getTotal() < it.value.traffic * 1024 * 1024L) {
                    free.add(it.value.level)
                }
                if (it.value.traffic == -1) {
                    level = it.value.level
                }
            }
            if (free.isNotEmpty()) {
                level = free.minOrNull()!!
            } else if (level == null) {
                level = 1
            }

            setSpeedLevel(level)
            // Persists the active group under "rules" so getRules can rebuild it after a restart.
            context!!.writeCache("Rules", JSONObject().apply {
                put("rules", JSONArray().apply {
                    getRules()!!.forEach {
                        put(it.value.toJson())
                    }
                })
            }.toString())
        }
    }

    /**
     * Folds a "<uid>,<bytes>" sample into rxTotal. Example: rxTotal "1000,200", map {a:200}. The
     * sample "a,300" gives "1000,300". The sample "b,50" adds the old 200 to the first part and
     * gives "1200,50".
     */
    private fun updateRxTotal(rxTotal: String) {
        val uid = rxTotal.split(",")[0]
        connectingRxTotal = rxTotal.split(",")[1].toLong()

        val allTotal = getAllTotal()
        var total = 0L
        var immediate = false

        // On the first sample since start, the persisted connection part moves into the
        // accumulated part. For example, a cached "1000,200" becomes "1200,0".
        if (rxTotalMap.isEmpty()) {
            this.rxTotal = "${getAllTotal()},0"
            immediate = true
        } else if (!rxTotalMap.containsKey(uid)) {
            rxTotalMap.forEach {
                total += it.value
            }

            immediate = true
            rxTotalMap.clear()
        }

        rxTotalMap[uid] = rxTotal.split(",")[1].toLong()

        getRxTotal()!!.toString().split(",")[0].toLong().let {
            if (total != 0L) {
                it + total
            } else it
        }.let {
            this.rxTotal = "$it,${rxTotal.split(",")[1].toLong()}"
        }

        val currentTime = SystemClock.elapsedRealtime()

        // Saves at most once per 3 seconds unless the uid changed or this is the first sample, and
        // only when the total actually changed.
        if (currentTime - lastSaveTime > 3000 || immediate) {
            if (allTotal != getAllTotal()) {
                lastSaveTime = currentTime

                context!!.writeCache("RxTotal", getRxTotal()!!)
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        try {
            lock.readLock().lock()
            // Each known path builds a one-row cursor with a single column "v". Unknown paths give
            // null.
            return when (uri.pathSegments[0]) {
                "TODAY_RX_TOTAL" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getTodayTotal()))
                    }.apply {
                        close()
                    }

                }

                "realTime" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getRealTime()))
                    }.apply {
                        close()
                    }
                }

                "CONNECTING_RX_TOTAL" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(connectingRxTotal))
                    }.apply {
                        close()
                    }
                }

                "level" -> {
                    // Levels 1 to 4: gearBox set gives 1, speed 0 gives 2, speed under 200 gives
                    // 3, anything else gives 4.
                    val level = when {
                        gearBox != null -> 1
                        getSpeed() == 0 -> 2
                        getSpeed() < 200 -> 3
                        else -> 4
                    }
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(level))
                    }.apply {
                        close()
                    }
                }

                "speed" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getSpeed()))
                    }.apply {
                        close()
                    }
                }

                "CURRENT_RX_TOTAL" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getTotal()))
                    }.apply {
                        close()
                    }
                }

                "rxTotal" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getAllTotal()))
                    }.apply {
                        close()
                    }
                }

                "THIRTY_MINS_RX_TOTAL" -> {
                    MatrixCursor(arrayOf("v"), 1).apply {
                        addRow(arrayOf(getThirtyMinsTotal()))
                    }.apply {
                        close()
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.readLock().unlock()
        }
        return null
    }

    private fun updateTotals() {
        val currentTime = getRealTime()
        // The timestamp is taken before the diff check, so even a run that records nothing blocks
        // the next one for 30 seconds.
        if (currentTime - lastUpdateTime < 30000) return
        lastUpdateTime = currentTime

        val allTotal = getAllTotal()
        if (rxDiffTotal == null) {
            // With no cached value, the default is the current total, so the very first run
            // measures zero growth and returns.
            rxDiffTotal = context!!.readCachedString("RxDiffTotal", "${getAllTotal()}").toLong()
        }
        // Example: rxDiffTotal 10000 and allTotal 10500 give diff 500, which is stored under a
        // timestamp in all three maps.
        val diff = allTotal - rxDiffTotal!!

        // A zero or negative difference records nothing and leaves rxDiffTotal unchanged.
        if (diff <= 0) {
            return
        } else {
            getAllTotal().let {
                if (it != null && it != rxDiffTotal) {
                    rxDiffTotal = it
                    context!!.writeCache("RxDiffTotal",
                        rxDiffTotal.toString()
                    )
                }
            }
        }

        val timestamp = getRealTime()

        if (getTodayTotals()!!.isNotEmpty()) {
            // ConcurrentHashMap keys have no order, so any key may be checked. Clearing on a day
            // mismatch keeps all keys within one day.
            if (!isSameDay(getTodayTotals()!!.keys.first(), timestamp))
                getTodayTotals()!!.clear()
        }
        getTodayTotals()!!.set(timestamp, diff)

        val totalsTimestamp = getRealTime()

        // Only a raised level can expire. speedLimitedTime loads here on first need, defaulting to
        // 0.
        if ((getSpeedLevel()!! > 1)) {
            if (speedLimitedTime == null) {
                speedLimitedTime =
                    context!!.readCachedString("speedLimitedTime", "0")
                        .toLong()
            }
            // The speed limit is lifted 12 hours after it was applied
            if (speedLimitedTime!! + 3600 * 12 * 1000 < totalsTimestamp) {
                setSpeedLevel(1)
                setSpeedLimitedTime(getRealTime())
                // The 12-hour window restarts empty, so the sum starts over from 0 at level 1.
                getTotals()!!.clear()
                session = UUID.randomUUID().toString()
                context!!.writeCache("totalSession",
                    session!!
                )
                sendRttReport("Reset")
            }
        }

        // Drops entries older than 12 hours. ConcurrentHashMap allows removal while iterating its
        // keys.
        getTotals()!!.keys.forEach {
            if (it + 3600 * 12 * 1000 < totalsTimestamp) {
                getTotals()!!.remove(it)
            }
        }

        getTotals()!!.set(totalsTimestamp, diff)

        // Raises the level by one when the 12-hour sum reaches the cap; a cap of -1 never triggers
        // a raise. Example: a cap of 500 and a sum of 524288000 (500 × 1048576) move level 1 to 2.
        // The new level needs a rule, because this line dereferences it with !!.
        if (getRules()!![getSpeedLevel()]!!.traffic != -1)
            if (getTotal() >= getRules()!![getSpeedLevel()]!!.traffic * 1024 * 1024L) {
                setSpeedLevel(getSpeedLevel()!! + 1)
            }

        val timestampNow = getRealTime()

        getThirtyMinsTotals()!!.keys.forEach {
            if (it + 1000 * 60 * 30 < timestampNow) {
                getThirtyMinsTotals()!!.remove(it)
            }
        }

        getThirtyMinsTotals()!!.set(timestampNow, diff)

        // Saves on an IO coroutine after the lock is released. The maps are concurrent, so later
        // updates may change them while they are serialized.
        CoroutineScope(Dispatchers.IO).launch {
            context!!.writeCache("saveTotals", getTotals()!!.toJson())
            context!!.writeCache("saveTodayTotals",
                getTodayTotals()!!.toJson()
            )

            context!!.writeCache("SaveThirtyMins",
                getThirtyMinsTotals()!!.toJson()
            )
        }

    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        try {
            lock.writeLock().lock()
            val pathSegments = uri.pathSegments[0]
            // "rxTotal" returns the current speed as the result count, "rules" returns 0, and
            // unknown paths or exceptions return 1.
            return when (pathSegments) {
                "rxTotal" -> {
                    val rxDiff = values!!.getAsString("rxTotal")
                    updateRxTotal(rxDiff)
                    updateTotals()
                    getSpeed()
                }

                "rules" -> {
                    // Removing the active group makes updateRules pick the next highest id and
                    // re-evaluate the level. Removing the last group throws there, and the
                    // exception is caught below.
                    val id = values!!.getAsInteger("rules")
                    rulesGroup.remove(id)
                    updateRules()
                    0
                }

                else -> 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.writeLock().unlock()
        }
        return 1
    }
}

/** Persisted form of a totals map, read back by the getters above (keys as strings). */
private fun Map<Long, Long>.toJson(): String = JSONObject(mapKeys { it.key.toString() }).toString()
