/*
 * Pings server node descriptors and decides whether enough of them answered normally to treat the
 * node list as usable. The public entry points build a host list from ProfileDesManager groups and
 * hand it to fullRequest or request, which post the run to a HandlerThread where doPingTask pings
 * each distinct host on a 10-thread pool and blocks until all finish. Per-host results and the
 * final verdict are moved onto singleExecutor, so listener callbacks, the counters kept by
 * fullRequest and pingCompleteFlag are all touched from that one thread. After a full or
 * repair-group run, reportPingResult sends a summary bundle through ReportBox2.
 */
package cc.cool.core.data

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import cc.cool.core.data.enums.NodeState
import cc.lansadex.core.utils.ReportBox2
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.Random
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object PingTaskCenter {
    private const val TAG = "ApiRequest"
    /**
     * Read and written only on singleExecutor, through setPingComplete and getPingComplete; true
     * means no fullRequest run is in progress.
     */
    private var pingCompleteFlag: Boolean = true

    /**
     * One thread, so tasks run in submission order; result callbacks queued by request and the
     * state they change never race each other.
     */
    internal val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Regular ping runs are posted here; since doPingTask blocks this thread, a second run waits
     * until the first one's pings have all finished.
     */
    private val handler: Handler by lazy {
        HandlerThread("PingIO").run {
            start()
            Handler(looper)
        }
    }

    /**
     * A separate thread, so repair runs do not queue behind regular runs on handler.
     */
    private val repairHandler: Handler by lazy {
        HandlerThread("RepairIO").run {
            start()
            Handler(looper)
        }
    }

    /**
     * Asynchronous: the new value is stored only after every task already queued on singleExecutor
     * has run.
     */
    private fun setPingComplete(value: Boolean) {
        singleExecutor.execute { pingCompleteFlag = value }
    }

    /**
     * Blocks the caller until singleExecutor reaches the queued read; it must not be called from a
     * task on singleExecutor, because the read would sit behind the blocked task.
     */
    fun getPingComplete(): Boolean = runBlocking {
        suspendCoroutine<Boolean> { continuation ->
            singleExecutor.execute { continuation.resume(pingCompleteFlag) }
        }
    }

    /**
     * Wraps request so the caller hears onServerNodeUsable as soon as enough normal results
     * (counting cached hosts) have arrived, before the whole run ends.
     */
    private fun fullRequest(
        listener: PingListener? = null,
        hosts: List<ProFileDes>,
        session: String,
        task: Handler,
        version: String,
        range: Int,
        cacheListCount: Int,
        cacheFastestSpeed: Int?
    ) {
        // Nothing to ping: the verdict rests on the cached count alone and pingCompleteFlag is
        // left unchanged.
        if (hosts.isEmpty()) {
            singleExecutor.execute {
                if (cacheListCount > 0) listener?.onServerNodeUsable()
                listener?.onPingComplete(cacheListCount > 0)
            }
            return
        }
        // Marks a run in progress; the matching reset happens in onPingComplete below.
        setPingComplete(false)
        var completeFlag = false
        var availableCount = cacheListCount
        val nodeSize = cacheListCount + hosts.size
        request(object : PingListener {
            override fun onPingBack(host: ProFileDes, ping: PingResult) {
                listener?.onPingBack(host, ping)
                if (!completeFlag) {
                    // The check uses the count before this result is added. Example with no cache
                    // and 30 hosts: after four Normal results availableCount is 4, and 4/30 =
                    // 0.133 > 0.1 fires on the fifth callback; 3/30 = 0.1 is not enough. With 10
                    // cached hosts it fires on the first callback.
                    if (availableCount >= 10 || availableCount / nodeSize.toDouble() > 0.1) {
                        completeFlag = true
                        listener?.onServerNodeUsable()
                    }
                    // The count stops at 10, which is already enough for the first condition.
                    if (ping.state == NodeState.Normal && availableCount < 10) {
                        availableCount++
                    }
                }
            }

            // success is the rate verdict from request; the report is sent whether or not the run
            // succeeded.
            override fun onPingComplete(success: Boolean) {
                listener?.onPingComplete(success)
                setPingComplete(true)
                if (success) {
                    LocalConfig.lastCompleteTime = SystemClock.elapsedRealtime()
                    LocalConfig.cleanSpeedValue()
                }
                reportPingResult(hosts, session, version, range, cacheListCount, cacheFastestSpeed)
            }

            // Left empty because fullRequest signals usability to its own listener from
            // onPingBack.
            override fun onServerNodeUsable() {
            }
        }, hosts, session, task)
    }

    /**
     * Pings up to 15 VIP hosts on handler without touching pingCompleteFlag; unlike request, it
     * stores the speed value of every result, not just normal ones.
     */
    fun requestServerList(listener: PingListener? = null) {
        handler.post {
            val nodeList = buildVipRequestHost()
            doPingTask(nodeList, UUID.randomUUID().toString(), object : PingTaskListener {
                // Called on a pool thread; moving onto singleExecutor serializes the listener and
                // the speed update.
                override fun onPingBack(host: ProFileDes, ping: PingResult) =
                    singleExecutor.execute {
                        listener?.onPingBack(host, ping)
                        ProfileDesManager.updateSpeedValue(host.id, host.host, ping)
                    }

                // doPingTask calls this only after every ping has returned, so this task is queued
                // after all onPingBack tasks and counts their final state.
                override fun onPingComplete() =
                    singleExecutor.execute {
                        var count = 0
                        val total = nodeList.size.toDouble()
                        nodeList.forEach {
                            if (it.nodeState == NodeState.Normal) count++
                        }
                        // Example: 15 hosts with 2 normal gives 0.133 > 0.1, so true. With an
                        // empty list, 0 / 0.0 is NaN, which compares false, so the verdict is
                        // false.
                        listener?.onPingComplete(count / total > 0.1 || count > 10)
                    }
            })
        }
    }

    /**
     * Pings a snapshot of the repair hosts on repairHandler; success turns on the repair group
     * through LocalConfig.
     */
    internal fun requestRepairGroup(
        listener: PingListener? = null,
        session: String,
        version: String,
        range: Int
    ) {
        val repairHosts = ProfileDesManager.repairHosts.values
        if (repairHosts.isNotEmpty()) {
            // The same snapshot is pinged and reported, so later changes to repairHosts do not
            // change the report.
            val repairList = ArrayList(ProfileDesManager.repairHosts.values)
            request(object : PingListener {
                override fun onPingBack(host: ProFileDes, ping: PingResult) = Unit

                override fun onPingComplete(success: Boolean) {
                    if (success) {
                        LocalConfig.setIsUseRepairGroupBy(true, 0)
                    }
                    listener?.onPingComplete(success)
                    reportPingResult(repairList, session, version, range, 0, null)
                }

                override fun onServerNodeUsable() = Unit
            }, repairList, session, repairHandler)
        } else listener?.onPingComplete(false)
    }

    /**
     * Clears stored speed values, then runs a full ping of the VIP hosts plus the auto-group
     * hosts; if that fails, the repair group is tried under the session with a trailing "g".
     */
    fun repair(listener: PingListener? = null, version: String, range: Int) {
        ProfileDesManager.clearAllSpeedValue()
        val list = buildPingListData(isRepair = true)
        val session = "${UUID.randomUUID()}_rp"
        fullRequest(object : PingListener {
            override fun onPingBack(host: ProFileDes, ping: PingResult) {
                listener?.onPingBack(host, ping)
            }

            override fun onPingComplete(success: Boolean) {
                if (success) {
                    listener?.onPingComplete(true)
                } else {
                    // The repair group's verdict goes straight to the caller's listener, so the
                    // caller gets one onPingComplete either way.
                    requestRepairGroup(listener, "${session}g", version, range)
                }
            }

            override fun onServerNodeUsable() {
                listener?.onServerNodeUsable()
            }
        }, list, session, repairHandler, version, range, 0, null)
    }

    /**
     * Picks up to 15 hosts of the VIP auto group, normal nodes first.
     */
    private fun buildVipRequestHost(): List<ProFileDes> {
        val nodeIdList = ArrayList(ProfileDesManager.vipAutoGroup.serverIds)
        val vipPingHosts = HashMap(ProfileDesManager.vipHosts)
        // Ids missing from vipHosts are dropped. After the shuffle, the stable sortedBy puts
        // Normal nodes first (false sorts before true) and keeps the random order within each
        // class.
        val nodeList = nodeIdList.mapNotNull {
            vipPingHosts[it]?.let { des -> ServerNodeState(it, des.nodeState) }
        }.shuffled().sortedBy { it.state != NodeState.Normal }.take(15)
        val list = ArrayList<ProFileDes>()
        nodeList.forEach {
            val des = vipPingHosts[it.id] ?: return@forEach
            list.add(des)
        }
        return list
    }

    /**
     * Defaults copy the manager's collections when called, so later changes to them do not affect
     * this build.
     */
    fun buildPingListData(
        vipAutoServers: List<Long> = ArrayList(ProfileDesManager.vipAutoGroup.serverIds),
        freeAutoServers: List<Long> = ArrayList(ProfileDesManager.freeAutoGroup.serverIds),
        gps: List<ProFileDesGroup> = ArrayList(ProfileDesManager.groups),
        hosts: Map<Long, ProFileDes> = HashMap(ProfileDesManager.hosts),
        isRepair: Boolean = false
    ): List<ProFileDes> {
        val completeAutoList = LinkedHashSet<Long>()
        val destinationHosts = HashMap<Long, ProFileDes>()
        val isVip = AppStyleController.isVip()
        // LinkedHashSet drops repeated ids and keeps insertion order.
        if (isVip) completeAutoList.addAll(vipAutoServers) else completeAutoList.addAll(freeAutoServers)
        gps.forEach {
            if (it.level == 1) { // shuffle first, so sub groups of equal order keep a random order
                val subList = ArrayList(it.subGroups)
                subList.shuffle()
                if (subList.size > 1) subList.sortBy { des -> des.order }
                // Clear and refill happen inside one synchronized block on subGroups, so a reader
                // that locks the same list never sees it half-filled.
                synchronized(it.subGroups) {
                    it.subGroups.clear()
                    it.subGroups.addAll(subList)
                }
            }
            // && binds tighter than ||: level-3 groups contribute type > 0 ids for VIP users and
            // type 0 ids for free users.
            if (it.level == 3 && (isVip && it.type > 0 || !isVip && it.type == 0)) {
                completeAutoList.addAll(it.serverIds)
            }
        }
        // Only hosts whose id was collected are kept; the map keys them by id, so its values come
        // out in hash order.
        hosts.forEach {
            if (completeAutoList.contains(it.value.id)) {
                destinationHosts[it.value.id] = it.value
            }
        }
        val reList = ArrayList<ProFileDes>()
        // In repair mode VIP hosts come first and may repeat ids already in destinationHosts;
        // doPingTask pings a repeated id only once.
        if (isRepair) reList.addAll(buildVipRequestHost())
        reList.addAll(destinationHosts.values)
        return reList
    }

    /**
     * ping engine entrance
     * @param hosts data for ping；
     * @param session ping session id;
     * @param listener call back from engine.
     */
    private fun doPingTask(hosts: List<ProFileDes>, session: String, listener: PingTaskListener) {
        // Blocks the calling Handler thread until every ping has returned.
        runBlocking {
            val ioScope = CoroutineScope(ProfileDesManager.ios)
            val ioJob = ioScope.launch {
                // A new pool per run, closed once all pings have joined, so at most 10 pings run
                // at once.
                val dispatcher = Executors.newFixedThreadPool(10).asCoroutineDispatcher()
                val resultList = ArrayList<Deferred<Unit>>()
                val pingHosts = HashSet<Long>()
                hosts.forEach {
                    // A repeated id is skipped, so only its first entry in the list is pinged.
                    if (!pingHosts.contains(it.id)) {
                        pingHosts.add(it.id)
                        resultList.add(async(dispatcher) {
                            val ping = RequestManager.speed(
                                "${it.host}",
                                "${it.network}",
                                domain = session,
                                protocol = it.protocol
                            )
                            // Runs on a pool thread; listeners move the work onto singleExecutor
                            // themselves.
                            listener.onPingBack(it, ping)
                        })
                    }
                }
                resultList.forEach { it.join() }
                dispatcher.close()
            }
            ioJob.join()
        }
        // Runs on the calling thread after runBlocking returns, so all onPingBack calls have
        // already been made.
        listener.onPingComplete()
    }

    /**
     * Pings only the nodes that have no normal speed value from the last 12 hours.
     */
    private fun incrementRequest(
        listener: PingListener? = null,
        list: List<ProFileDes>,
        version: String,
        range: Int
    ) {
        val availableHosts = HashSet<Long>()
        val currentTime = CoreBackImpl.currentTime()
        // 获取12小时内可用节点
        availableHosts.addAll(ProfileDesManager.speedValue.keys().toList().filter {
            // 12 * 60 * 60 * 1000 = 43,200,000 ms; a fresh normal value counts as a cached usable
            // node and is not pinged again.
            currentTime - LocalConfig.getSpeedTime(it) < 12 * 60 * 60 * 1000
                    && ProfileDesManager.getSpeedValue(it).state == NodeState.Normal
        })
        // 获取本次需要ping的节点
        val reList = list.filter { !availableHosts.contains(it.id) }
        // 上次可用节点
        val diff = list.filter { availableHosts.contains(it.id) }
        val lastHost = diff.toMutableList()
        // Cached hosts count toward fullRequest's usability threshold and the report totals.
        val cacheListCount = lastHost.size
        var cacheFastestSpeed: Int? = null
        if (cacheListCount > 0) {
            lastHost.forEach { it.lock() }
            // The list is known to be non-empty here, so minByOrNull returns a host; its realSpeed
            // becomes the report's fastest-speed baseline.
            cacheFastestSpeed = lastHost.minByOrNull { it.currentSpeed }!!.realSpeed
        }
        fullRequest(object : PingListener {
            override fun onPingBack(host: ProFileDes, ping: PingResult) {
                listener?.onPingBack(host, ping)
            }

            override fun onPingComplete(success: Boolean) {
                listener?.onPingComplete(success)
            }

            override fun onServerNodeUsable() {
                listener?.onServerNodeUsable()
            }
        }, reList, UUID.randomUUID().toString(), handler, version, range, cacheListCount, cacheFastestSpeed)
    }

    /**
     * notify Engine to ping,request list is generated here.
     */
    private fun request(
        listener: PingListener? = null,
        hosts: List<ProFileDes>,
        session: String,
        task: Handler
    ) {
        // The ping order comes from weighted random draws and the preferred-protocol interleave in
        // rebuildHost.
        val hostList = rebuildHost(hosts)
        val speedRecord = HashMap<Long, PingResult>()
        task.post {
            doPingTask(hostList, session, object : PingTaskListener {
                override fun onPingBack(host: ProFileDes, ping: PingResult) {
                    singleExecutor.execute {
                        speedRecord[host.id] = ping
                        listener?.onPingBack(host, ping)
                        // Only normal results are stored, so a failed ping leaves the previous
                        // speed value unchanged.
                        if (ping.state == NodeState.Normal) {
                            ProfileDesManager.updateSpeedValue(host.id, host.host, ping)
                        }
                    }
                }

                override fun onPingComplete() {
                    singleExecutor.execute {
                        var count = 0
                        hostList.forEach {
                            if (it.nodeState == NodeState.Normal) count++
                        }
                        // Example: 50 hosts with 5 normal gives exactly 0.1, which fails both
                        // tests; 6 normal gives 0.12 and passes.
                        val rate = count / hostList.size.toDouble()
                        listener?.onPingComplete(rate > 0.1 || count >= 10)
                    }
                }
            })
        }
    }

    /**
     * Orders the hosts by repeated weighted random draws.
     */
    private fun generatePingList(srcList: List<ProFileDes>): List<ProFileDes> {
        val dstList = LinkedList<ProFileDes>()
        val src = LinkedList<ProFileDes>(srcList)
        generatePingResult(src, dstList)
        return dstList
    }

    /**
     * 递归
     */
    private fun generatePingResult(src: LinkedList<ProFileDes>, dstList: MutableList<ProFileDes>) {
        if (src.isEmpty()) {
            return
        }
        val cache = LinkedList<ProFileDes>()
        var totalWeight = 0
        // Each copy holds the running total of weights, e.g. weights 2, 3, 5 become 2, 5, 10.
        src.forEach {
            totalWeight += it.weight
            cache.add(it.copy(weight = totalWeight))
        }
        // Math.random() is below 1, so weightResult ranges from 1 to totalWeight; with the totals
        // above, a draw of 4 picks index 1.
        val weightResult = (totalWeight * Math.random() + 1).toInt()
        for (i in cache.indices) {
            val des = cache[i]
            // If totalWeight is 0, weightResult is 1, nothing matches, and recursion ends with the
            // remaining hosts left out of dstList.
            if (weightResult <= des.weight) {
                src.removeAt(i)
                dstList.add(des)
                // Recursion depth grows by one per picked host.
                generatePingResult(src, dstList)
                break
            }
        }
    }

    /**
     * Precondition: when cacheFastestSpeed is null the list must be non-empty, since first() is
     * read for the baseline.
     */
    internal fun reportPingResult(
        list: List<ProFileDes>,
        session: String,
        version: String,
        range: Int,
        cacheListCount: Int,
        cacheFastestSpeed: Int?
    ) {

        val reList = ArrayList(list)
        val bundle = Bundle()
        bundle.putString("session", session)
        bundle.putString("version", version)
        bundle.putInt("range", range)
        reList.forEach { it.lock() }
        // Ascending currentSpeed puts the fastest host first.
        if (reList.size > 1) reList.sortBy { it.currentSpeed }
        val fastestSpeed = cacheFastestSpeed ?: reList.first().realSpeed
        // Example: fastest 80 with range 50 counts Normal hosts with realSpeed up to 130 as
        // available.
        val rangeByAvailable = fastestSpeed + range
        val availableBytask = reList.filter {
            it.nodeState == NodeState.Normal && it.realSpeed <= rangeByAvailable
        }
        val normalByTask = reList.filter { it.nodeState == NodeState.Normal }
        // add request data
        bundle.putInt("task_size", reList.size)
        bundle.putInt("node_size", reList.size + cacheListCount)
        bundle.putInt("available_node_by_task", availableBytask.size)
        bundle.putInt("normal_node_by_task", normalByTask.size)
        bundle.putInt("normal_node_by_cache", cacheListCount)
        bundle.putInt("node_size_by_normal", normalByTask.size + cacheListCount)
        val availableList = reList.filter {
            it.nodeState == NodeState.Normal && it.realSpeed <= rangeByAvailable
        }
        // Groups the available hosts by name, one list per distinct name.
        val remapList = HashMap<String, List<ProFileDes>>()
        availableList.forEach {
            if (!remapList.containsKey(it.name)) {
                remapList[it.name] = availableList.filter { it2 -> it2.name == it.name }
            }
        }
        // Largest groups are written first. The nine fixed keys are already in the bundle, so the
        // size limit of 25 allows at most 16 country entries; each value looks like
        // "ss,2#wg,1#vl,0#vlr,0".
        remapList.values.sortedByDescending { it.size }.forEach {
            if (it.isNotEmpty() && bundle.size() < 25) {
                val countryName = it.first().name
                bundle.putString(
                    "country_${countryName}",
                    "ss,${it.count { it1 -> it1.protocol == "ss" }}#wg,${it.count { it1 -> it1.protocol == "wg" }}#vl,${it.count { it1 -> it1.protocol == "vless" }}#vlr,${it.count { it1 -> it1.protocol == "vless-r" }}"
                )
            }
        }
        // report it.
        ReportBox2.logEvent("available_node", bundle)
    }

    /**
     * Chooses the VIP or free host map from the current VIP status, then pings only hosts without
     * a fresh normal value.
     */
    fun incrementRequest(
        listener: PingListener? = null,
        groups: ArrayList<ProFileDesGroup>,
        vipHost: HashMap<Long, ProFileDes>,
        freeHost: HashMap<Long, ProFileDes>,
        vipAutoServers: ArrayList<Long>,
        freeAutoServers: ArrayList<Long>,
        version: String,
        range: Int
    ) {
        incrementRequest(
            listener,
            buildPingListData(
                vipAutoServers,
                freeAutoServers,
                groups,
                if (AppStyleController.isVip()) vipHost else freeHost
            ),
            version,
            range
        )
    }

    /**
     * Uses the manager's current groups and hosts together with the stored server node version and
     * range.
     */
    fun incrementRequest(listener: PingListener? = null) {
        incrementRequest(
            listener,
            buildPingListData(),
            LocalConfig.serverNodeVersion,
            LocalConfig.serverNodeRange
        )
    }

    /**
     * Keeps every host exactly once: each step takes the first remaining host of the protocol
     * chosen for position i, and if none is left, the rest are appended in weighted order.
     */
    private fun rebuildHost(hostList: List<ProFileDes>): List<ProFileDes> {
        val list = generatePingList(ArrayList(hostList))
        val cacheList = ArrayList(list)
        val resultList = ArrayList<ProFileDes>()
        val count = list.size
        for (i in 0 until count) {
            val host = ProfileWrapper.getInstance()
                .buildNodeState(
                    LocalConfig.newPreferProtocol,
                    i
                )
            val protocol = when (host) {
                0 -> "ss"
                1 -> "wg"
                2 -> "vless"
                3 -> "vless-r"
                else -> if (Random().nextInt() % 2 == 0) "ss" else "wg"
            }
            val findHost = cacheList.firstOrNull {
                it.protocol == protocol
            }
            if (findHost != null) {
                resultList.add(findHost)
                cacheList.remove(findHost)
            } else {
                resultList.addAll(cacheList)
                return resultList
            }
        }

        return resultList
    }
}
