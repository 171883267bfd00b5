/*
 * Turns server JSON into node maps and group trees held by NodeManager, starts ping rounds over
 * the selected nodes, and picks one node to build and switch the active Profile. refreshServers
 * holds a lock on the instance while it runs. It parses every server list through parseServer into
 * one id→ServerNode map and rebuilds NodeManager.pendingNodes through parseGroups. It then splits
 * nodes into vipNodes and freeNodes by the type of their leaf groups, notifies the registered
 * callbacks and calls pingHosts. populateProfiles narrows a host map down to one node and may sync
 * time or fetch a key before calling Core.switchProfile. logEvent tags every analytics event with
 * populateSessionId, which populateProfiles renews on each call.
 */
package cc.cool.core.data

import kotlinx.coroutines.fillProfile

import android.os.Bundle
import cc.cool.core.CoreApp
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.Config
import cc.cool.core.utils.logAnalyticsEvent
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class ProfileWrapper {

    /**
     * Random id shared by all events that logEvent sends during one populateProfiles run, so they
     * can be grouped together; populateProfiles replaces it at the start of each run.
     */
    var populateSessionId = UUID.randomUUID().toString()
    companion object {
        val instance: ProfileWrapper = ProfileWrapperHolder.instance
        // Cleared by pingHosts each time a ping round is prepared.
        var refreshPending = false

        /** callbacks notified after the server data has been refreshed */
        val callbacks = ConcurrentHashMap<String?, LocationCallback?>()

        // One entry of "protocols" becomes a node: the one of the chosen protocol (SelectProtocol), else
        // the first; an empty array adds nothing. A
        // missing "name", "flag", "ip" or "protocols" throws JSONException, so callers wrap each
        // entry in its own try.
        @Throws(JSONException::class)
        fun parseServer( map: HashMap<Long, ServerNode>, e: JSONObject) {
            // An empty name or flag falls back to the platform "unknown name" string. The flag is
            // uppercased with Locale.ROOT, so "us" and "US" pick the same Config.country_image
            // entry. An unmatched flag uses the "UNKNOWN" entry, which must exist or the `!!`
            // throws.
            val nodeName = e.getString("name").run { ifEmpty { CoreApp.Context!!.getString(android.R.string.unknownName) } }
            val nodeCode = e.getString("flag").run { ifEmpty { CoreApp.Context!!.getString(android.R.string.unknownName) } }
            val nodeIcon = Config.country_image[nodeCode.uppercase(Locale.ROOT)]
                ?: Config.country_image["UNKNOWN"]!!
            val nodeType = e.optInt("type", 0)
            val isAuto = e.optBoolean("auto", false)
            val ip = e.getString("ip")
            // Weight defaults to 10 when "w" is absent.
            val w = if (e.has("w")) e.getInt("w") else 10

            val protocols = e.getJSONArray("protocols")

            // Defaults to "A". populateProfiles only sorts nodes into buckets "A", "B" and "C", so
            // any other value never lands in a bucket.
            val weightType=e.opt("weightType")?.toString() ?: "A"

            // The lowercased selected state is compared with each protocol's "protocol" field,
            // which defaults to "ss". For example, with state "WG" an entry {"protocol":"wg"} wins
            // over earlier "ss" entries; with no match the first entry is used.
            val selectedState = RuleTarget.getNodeSelectedState().lowercase(Locale.ROOT)
            if (protocols.length() > 0) {
                val protocolObject = (0 until protocols.length()).map { protocols.getJSONObject(it) }
                    .firstOrNull { it.optString("protocol", "ss") == selectedState } ?: protocols.getJSONObject(0)
                val protocol = protocolObject.optString("protocol", "ss")
                val id = protocolObject.optLong("id", 0L)
                val port = protocolObject.optInt("port", 9500)
                val network = protocolObject.optString("network", "")
                val mtu = protocolObject.optInt("mtu", 0)
                val proxyState = protocolObject.optInt("proxyState", -1)
                // The password is read from a fresh Profile's default, and the cipher is the fixed
                // "chacha20-ietf" for every node.
                val password = Profile().password
                val node = ServerNode(
                    nodeName,
                    nodeCode,
                    ip,
                    nodeIcon,
                    id,
                    password,
                    isAuto,
                    nodeType,
                    port,
                    "chacha20-ietf",
                    w,
                    0,
                    network,
                    "",
                    mtu,
                    0,
                    protocol,
                    weightType,
                    proxyState
                )

                // Keyed by the protocol id, which defaults to 0. A later entry with the same id
                // replaces the earlier one, so lists that refreshServers parses later override
                // earlier ones.
                map[node.id] = node
            }
        }

        // Recursively turns an array of groups into NodeGroup objects and marks each one's kind in
        // status: 1 has "teams" children, 2 has "nodes" children, 3 is a leaf listing server ids.
        // Entries with none of these keys are dropped. Every group built, nested ones included, is
        // appended to NodeManager.pendingNodes, with children before their parent because
        // recursion finishes first. Nested calls always pass isAuto=false. A missing "id", "name"
        // or "flag" throws and aborts the whole array.
        @Throws(JSONException::class)
        fun parseGroups(servers: JSONArray, isAuto: Boolean): ArrayList<NodeGroup> {
            val nodeGroups = ArrayList<NodeGroup>()
            for (i in 0 until servers.length()) {
                val e = servers.getJSONObject(i)
                val id = e.getInt("id")
                val nodeName = e.getString("name").ifEmpty { CoreApp.Context!!.getString(android.R.string.unknownName) }
                val nodeCode = e.getString("flag").ifEmpty { CoreApp.Context!!.getString(android.R.string.unknownName) }
                val nodeIcon = Config.country_image[nodeCode.uppercase(Locale.ROOT)] ?: Config.country_image["UNKNOWN"]!!

                // "order" and "type" default to 0. Type 0 marks a free group and any positive type
                // a VIP group; pingHosts and refreshServers split nodes on exactly this test. The
                // type is also copied into weight.
                val nodeOrder = if (e.has("order")) e.getInt("order") else 0
                val nodeType = if (e.has("type")) e.getInt("type") else 0

                val protocol =
                    e.optString("protocol", "ss")

                val desc =e.opt("desc")?.toString()?:""

                val group = when {
                    e.has("teams") -> {
                        val teams = parseGroups(e.getJSONArray("teams"), false)
                        NodeGroup(
                            name = nodeName,
                            flag = nodeCode,
                            sortOrder = nodeIcon,
                            level = nodeOrder,
                            children = CopyOnWriteArrayList(teams),
                            groupId = id,
                            weight = nodeType,
                            nodeIds = CopyOnWriteArrayList(),
                            type = nodeType,
                            status = 1,
                            desc = desc,
                            protocol = protocol
                        )
                    }
                    e.has("nodes") -> {
                        val subGroups = parseGroups(e.getJSONArray("nodes"), false)
                        NodeGroup(
                            name = nodeName,
                            flag = nodeCode,
                            sortOrder = nodeIcon,
                            level = nodeOrder,
                            children = CopyOnWriteArrayList(subGroups),
                            groupId = id,
                            weight = nodeType,
                            nodeIds = CopyOnWriteArrayList(),
                            type = nodeType,
                            status = 2,
                            desc = desc,
                            protocol = protocol
                        )
                    }
                    e.has("servers") -> {
                        val ids = ArrayList<Long>()
                        val arr = e.getJSONArray("servers")
                        for (j in 0 until arr.length()) {
                            val serverId = arr.getLong(j)
                            ids.add(serverId)
                        }

                        // A top-level leaf of type 0 replaces the autoNode ids, and a positive
                        // type replaces the fastNode ids. If several top-level leaves share a
                        // kind, the last one parsed wins.
                        if (isAuto) {
                            // 更新自动模式和快速模式的服务器列表
                             if (nodeType == 0) {
                                 // 处理自动模式逻辑
                                 NodeManager.INSTANCE.autoNode.nodeIds.clear()
                                 NodeManager.INSTANCE.autoNode.nodeIds.addAll(ids)
                             } else if (nodeType > 0) {
                                 // 处理快速模式逻辑
                                 NodeManager.INSTANCE.fastNode.nodeIds.clear()
                                 NodeManager.INSTANCE.fastNode.nodeIds.addAll(ids)
                             }
                        }

                        NodeGroup(
                            name = nodeName,
                            flag = nodeCode,
                            sortOrder = nodeIcon,
                            level = nodeOrder,
                            children = CopyOnWriteArrayList<NodeGroup>(),
                            groupId = id,
                            weight = nodeType,
                            nodeIds = CopyOnWriteArrayList(ids),
                            type = nodeType,
                            status = 3,
                            desc = desc,
                            protocol = protocol
                        )

                    }
                    else -> {
                        null
                    }
                }
                // pendingNodes grows across calls; refreshServers clears it before it parses
                // groups.
                if (group!=null) {
                    NodeManager.INSTANCE.pendingNodes.add(group)
                    nodeGroups.add(group)
                }
            }
            return nodeGroups
        }

        // Picks the nodes to ping, orders them and launches NodeManager.pingHostsBlock on the IO
        // dispatcher, so it returns before any ping finishes. A non-null listParam, even an empty
        // map, skips the collection step completely.
        fun pingHosts(pw:ProfileWrapper,listParam: HashMap<Long, ServerNode>? = null, i: Int = NodeSpeedTester.DEFAULT_RETRY, eventSession: Int,
            pingTimeout: Long = 60 * 1000L,
        ) {
            // 1. 准备节点列表
            val list = listParam ?: run {
                // The LinkedHashSet keeps first-seen order and drops ids that appear both in the
                // auto or fast group and in leaf groups.
                val ids = LinkedHashSet<Long>()
                val selected = HashMap<Long, ServerNode>()
                // VIP users start from the fastNode ids and other users from the autoNode ids.
                val isVip = AppStyleManager.isVip()
                // 选择源节点
                if (isVip) {
                    ids.addAll(NodeManager.INSTANCE.fastNode.getNodeIds())
                } else {
                    ids.addAll(NodeManager.INSTANCE.autoNode.getNodeIds())
                }

                // 收集所有节点ID
                NodeManager.INSTANCE.pendingNodes.forEach { e ->
                    if (e.status == 1) {
                        // Team groups (status 1) have their children shuffled, then sorted with
                        // KeyComparator(4) on a copy that replaces the contents. Kotlin's sortWith
                        // on a list is stable, so children that the comparator treats as equal
                        // keep the random order from the shuffle.
                        Collections.shuffle(e.children)
                        val nodesList = arrayListOf<NodeGroup>().apply { addAll(e.children) }
                        if (nodesList.size>1) nodesList.sortWith(KeyComparator(4))
                        e.children.clear()
                        e.children.addAll(nodesList)
                    }
                    // Only leaf groups matching the user's tier add ids: a positive type for VIP,
                    // type 0 for free users.
                    if (e.status == 3 && (isVip && e.type > 0 || !isVip && e.type == 0)) {
                        ids.addAll(e.getNodeIds())
                    }
                }

                // Ids with no entry in currentNodeMap are dropped, so the result holds only known
                // nodes.
                NodeManager.INSTANCE.currentNodeMap().values.forEach { host ->
                    if (ids.contains(host.id)) {
                        selected[host.id] = host
                    }
                }
                selected
            }
            refreshPending = false  // 重置刷新标记

            val manager = NodeManager.INSTANCE
            val nodeStates = manager.combinedNodes()
            val listNew = ArrayList(list.values)
            val pingDispatcher = PingDispatcher(pw,nodeStates,eventSession)

            val filteredNodes = LinkedList<ServerNode>()
            // filteredNodes is filled by NodeManager.selectWeighted from a copy of the node list.
            NodeManager.selectWeighted(LinkedList(listNew), filteredNodes)

            if (RuleTarget.getSpeedMode() == 1){
                // Speed mode 1 sorts with KeyComparator(1); every other mode uses
                // KeyComparator(2).
                if (filteredNodes.size>1) filteredNodes.sortWith(KeyComparator(1))
            }else {
                if (filteredNodes.size>1) filteredNodes.sortWith(KeyComparator(2))
            }

            // Up to 15 random fast-group ids are looked up in vipNodes, and each hit is inserted
            // at index 0, so the last hit ends up first. Example: with 40 fast ids, only the first
            // 15 after shuffling are tried, and ids absent from vipNodes add nothing.
            val istatus = ArrayList(manager.fastNode.getNodeIds())
            istatus.shuffle()
            for (j in 0 until istatus.size) {
                if (j >= 15) break
                manager.vipNodes[istatus[j]]?.apply {
                    filteredNodes.add(0, this)
                }
            }

            CoroutineScope(NodeManager.ioDispatcher).launch {
                manager.pingHostsBlock(pingTimeout, filteredNodes, pingDispatcher, i)
            }
        }

        // A second registration under the same key replaces the earlier callback.
        fun registerCallback(key: String?, onProfileDataChanged: LocationCallback) {
            callbacks[key] = onProfileDataChanged
        }

        // Runs testPing synchronously on the caller's thread with a fixed session label, then
        // hands the result to a NodeCacheTask on the manager's executor.
        fun testSingleNode(id:Long,host:String,network:String,protocol: String) {
            val manager = NodeManager.INSTANCE
            val r = NodeSpeedTester.testPing(host, network, 20, "session_single_node", protocol)

            manager.executor.execute(NodeCacheTask(manager, id, r))
        }

    }

    /**
     * Chooses one node from proHosts minus proIgnores, fills a Profile from it and switches to
     * that Profile. Every early exit returns an error state without switching. Each step logs a
     * "buildNode" or "error" event, all under the fresh session id.
     */
    suspend fun populateProfiles(proHosts: AbstractMap<Long, ServerNode>, proIgnores: List<Long>): PopulateResult {

        populateSessionId = UUID.randomUUID().toString()

        logEvent(Bundle().apply {
            putInt("hostsSize", proHosts.size)
            putInt("ignoreSize", proIgnores.size)
        },"start")
        val proProfile = Profile()

        val rebuildHosts = HashMap<Long, ServerNode>()
        // For group id -1 or -2 with exactly three offsets, one bucket is drawn by weight from
        // Normal-state nodes. Example: [50,30,20] gives a total of 100 and a draw of 0..99; below
        // 50 picks A, 50..79 picks B, 80..99 picks C. Offsets summing to 0 make Random.nextInt
        // throw.
        if (RuleTarget.getGroupId() == -1 || RuleTarget.getGroupId() == -2) {
            val ints = ArrayList<Int>(RemoteConfig.instance.autoTypeRangeOffsets)
            if (ints.size == 3) {
                val totalWeight = ints.sum()

                var hosts = HashMap<Long,ServerNode>()
                val aHosts = HashMap<Long,ServerNode>()
                val bHosts = HashMap<Long,ServerNode>()
                val cHosts = HashMap<Long,ServerNode>()
                for (host in proHosts.values) {
                    if (host.getNodeState() == NodeState.Normal) {
                        when(host.weightType) {
                            "A" -> {
                                aHosts[host.id] = host
                            }
                            "B" -> {
                                bHosts[host.id] = host
                            }
                            "C" -> {
                                cHosts[host.id] = host
                            }
                        }
                    }
                }

                val randomValue = Random.nextInt(totalWeight)
                val aHitRange = randomValue < ints[0]
                val bHitRange = randomValue < ints[0] + ints[1]

                when  {
                    aHitRange -> {
                        hosts = aHosts
                        logEvent(Bundle().apply {
                            putString("type", "a")
                            putInt("typeSize", hosts.size)
                        },"randomType")
                    }
                    bHitRange -> {
                        hosts = bHosts
                        logEvent(Bundle().apply {
                            putString("type", "b")
                            putInt("typeSize", hosts.size)
                        },"randomType")
                    }
                    else -> {
                        hosts = cHosts
                        logEvent(Bundle().apply {
                            putString("type", "c")
                            putInt("typeSize", hosts.size)
                        },"randomType")
                    }
                }


                // An empty drawn bucket falls back to bucket A, which may itself be empty and then
                // leads to ERROR_EMPTY_HOST.
                if (hosts.isEmpty())
                    rebuildHosts.putAll(aHosts)
                else  rebuildHosts.putAll(hosts)
            }else {
                rebuildHosts.putAll(proHosts)
            }
        }else {
            rebuildHosts.putAll(proHosts)
        }


        // 从 rebuildHosts 中移除 proIgnores 里的键
        proIgnores.forEach { key ->
            rebuildHosts.remove(key)
        }
        // Ignored ids are removed before the emptiness check, so ignoring every host returns
        // ERROR_EMPTY_HOST.
        logEvent(Bundle().apply {
            putInt("hostsSize", rebuildHosts.size)
            putInt("ignoreSize", proIgnores.size)
        },"buildHosts")
        if (rebuildHosts.size <= 0) {
            val errorEmptyHost = PopulateResultState.ERROR_EMPTY_HOST
            logEvent(Bundle().apply {
                putString("des", errorEmptyHost.toString())
                putInt("hostsSize", proHosts.size)
                putInt("ignoreSize", proIgnores.size)
                putInt("rebuildHostsSize", rebuildHosts.size)
            },"error")

            return PopulateResult(errorEmptyHost)
        }

        // newSide is the preferred protocol: 1 for "wg", 0 for "ss", -1 for none. In mode 0, no
        // ignores gives 1, 1 to 3 ignores give 0, and 4 or more give -1. In mode 1, fewer than 3
        // ignores give 1. Example: mode 0 with 2 ignored hosts prefers "ss".
        val newSide = when (RuleTarget.getSpeedMode()) {
            0 -> when {
                proIgnores.isEmpty() -> 1
                proIgnores.size < 4 -> 0
                else -> -1
            }
            1 -> if (proIgnores.size < 3) 1 else -1
            else -> -1
        }

        val candidates = ArrayList<ServerNode>(rebuildHosts.values)
        val node: ServerNode? = if (candidates.isNotEmpty()) {
            logEvent(Bundle().apply { putInt("listSize", candidates.size) },"buildNode1")

            // Non-VIP users lose every candidate whose weight is above 0.
            if (!AppStyleManager.isVip())
                candidates.removeAll { it.weight > 0 }

            logEvent(Bundle().apply { putInt("listSize", candidates.size) },"buildNode2")

            candidates.removeAll { it.getNodeState() != NodeState.Normal }

            // The protocol filter applies only when at least one candidate uses the preferred
            // protocol, so it never empties the list.
            when (newSide) {
                0 -> {
                    if (candidates.any { it.protocol == "ss" })
                        candidates.removeAll { it.protocol != "ss" }
                }
                1 -> {
                    if (candidates.any { it.protocol == "wg" })
                        candidates.removeAll { it.protocol != "wg" }
                }
            }

            logEvent(Bundle().apply { putInt("listSize", candidates.size) },"buildNode3")
            if (candidates.isNotEmpty()) {
                val pingOffset = RemoteConfig.instance.autoModeRangeOffset
                val nodeList = mutableListOf<ServerNode>()
                // After sorting with KeyComparator(3), nodes are taken in order until one's scaled
                // real ping exceeds the first node's ping plus autoModeRangeOffset. Example: first
                // 80, offset 40, so nodes up to 120 are kept and the loop stops at the first node
                // above 120.
                if (candidates.size > 1) candidates.sortWith(KeyComparator(3))
                val maxPing = candidates[0].getScaledPing(PingDes.Real) + pingOffset
                for (i in candidates.indices) {
                    if (maxPing < candidates[i].getScaledPing(PingDes.Real))
                    {
                        break
                    }
                    nodeList.add(candidates[i])
                }

                // **补充更多的节点，最多补到 15 个**
                if (nodeList.size < 15) {
                    logEvent(Bundle().apply {
                        putInt("nodeSize", nodeList.size)
                        putInt("listSize", candidates.size)
                    },"buildNode4")

                    // 用尚未选中的节点填充至 15 个
                    val slice = candidates.filter { !nodeList.any { n -> n.id == it.id } }
                    // Takes the not-yet-chosen candidates in sorted order. Example: 4 nodes in
                    // range out of 20 candidates adds the next 11.
                    nodeList.addAll(slice.take(15-nodeList.size))

                    logEvent(Bundle().apply {
                        putInt("nodeSize", nodeList.size)
                        putInt("listSize", candidates.size)
                    },"buildNode5")
                }

                // The country filter applies only when some node matches the connect country name,
                // so nodeList keeps at least one node.
                if (RuleTarget.getConnectCountryName().isNotEmpty()) {
                    if (nodeList.any { it.A0(CoreApp.Context!!) == RuleTarget.getConnectCountryName() }) {
                        nodeList.removeAll { it.A0(CoreApp.Context!!) != RuleTarget.getConnectCountryName() }
                    }
                }

                // nodeList cannot be empty here: candidates has a node, and the top-up adds from
                // it whenever fewer than 15 are chosen. The pick is uniform over the shuffled
                // list.
                nodeList.shuffled().let {
                    logEvent(Bundle().apply { putLong("nodeId", it[0].id) },"buildNode6")
                    it[0]
                }
            } else {
                logEvent(Bundle().apply { putString("des", "no auto host find") },"error")
                RuleTarget.logDebug("ProfileWrapper=====>", "populateProfiles: no auto host find")
                null
            }
        } else {
            null
        }

        if (node!=null) {
            // Stores the current group id in the node's downSpeed field before the Profile is
            // filled from the node.
            node.downSpeed = RuleTarget.getGroupId()
            proProfile.fillProfile(node)

            // When this uptime condition holds, up to three time requests are made, each blocking
            // the current thread through runBlocking. The first non-zero time goes to a SpeedTask
            // on the ServerClock executor. If all three fail, the call returns
            // ERROR_SYNCHRONISED_TIME_FAILED with "id&&ping" and the node.
            if (Core.getUptime() / 1663180696348L < 1L) {
                var pingResult: PingResult? = null
                var bt:Long?=null
                for (index in 0 until 3) {
                    runBlocking { pingResult = syncServerTimeRequest(node) }
                    val time = pingResult?.time
                    if (time != null && time != 0L) {
                        bt = time
                        ServerClock.executor.execute(SpeedTask(time,0))
                        break
                    }
                }
                if (bt==null) return PopulateResult(
                    PopulateResultState.ERROR_SYNCHRONISED_TIME_FAILED,
                    "${node.id}&&${NodeManager.INSTANCE.currentNodeMap()[node.id]?.getPing()}"
                ,node)
            }

            if (proProfile.protocol == "wg") {
                val url = "https://%s/wg-key".format(proProfile.host)

                val response = NodeSpeedTester.postTextWithAdsSocket(
                    url,
                    "{}"
                )


                if (response!=null)
                {
                    proProfile.network2 = response

                }else return PopulateResult(PopulateResultState.ERROR_GET_PRIVATE_KEY_FAILED, des = node)
            }
        } else {
            return PopulateResult(PopulateResultState.ERROR_AUTO_MODE_FAILED)
        }
        // Reached only when a node was chosen and every required time or key step succeeded.
        Core.switchProfile(proProfile)

        return PopulateResult(PopulateResultState.NORMAL,des = node)
    }


    /**
     * Splits Core.getSessionId() on "&&". "abc&&3" sends sessionId "abc" and count "3"; a string
     * without "&&" is sent whole as sessionId with no count. Because groupId and sessionId are
     * written after params, they override same-named params keys, while params override "action".
     * The event is sent with RuleTarget.enabled as the logEvent flag.
     */
    fun logEvent(params: Bundle, action: String) {
        val b = Bundle()
        b.putString("populate_session_id",populateSessionId)
        val stringTokens = Core.getSessionId().split("&&")
        if (stringTokens.size>1) {
            b.putString("count",stringTokens[1])
        }
        b.putString("action", action)
        b.putAll(params)
        b.putInt("groupId", RuleTarget.getGroupId())
        b.putString("sessionId",stringTokens[0])
        Firebase.analytics.logAnalyticsEvent("populate_action", b, logEvent = RuleTarget.enabled)
    }

    /**
     * Type 2 counts as VIP and skips the extra stored server lists and the local config lists. The
     * parsing runs under a lock on this instance, and pingHosts runs after the lock is released,
     * even when data is empty.
     */
    fun refreshServers(type:Int,timeOut:Long,data:String) {
        val isVip = type == 2
        synchronized(this) {
            if (data.isNotEmpty()) {

                // An exception anywhere in this block ends the refresh silently, and steps already
                // done stay done.
                try {
                    val objects = JSONObject(data)
                    RuleTarget.logDebug("ProfileWrapper=====>", "objects = $objects")
                    val version = objects.optString("version")
                    // The "version" value, empty when absent, is saved to shared preferences.
                    RuleTarget.getSp().edit().putString("87ED65C28C7F7CBDC9880485203D7869", version).apply()
                    val servers = objects.getJSONArray("servers")
                    val hosts = HashMap<Long, ServerNode>()
                    // Each entry has its own try, so one bad entry skips only itself.
                    for (i in 0 until servers.length()) {
                        try {
                        parseServer(hosts, servers.getJSONObject(i))

                        } catch (_: Exception) { }
                    }

                    // For non-VIP types, the stored VIP and WG lists are parsed into the same map,
                    // so an id repeated in them replaces the earlier node.
                    if (!isVip) {
                        if (RuleTarget.getVipData().isNotEmpty()) {
                            val servers = JSONArray(RuleTarget.getVipData())
                            for (i in 0 until servers.length()) {
                                try {
                                    parseServer(hosts, servers.getJSONObject(i))

                                } catch (_: Exception) { }
                            }
                        }


                        if (RuleTarget.getWgData().isNotEmpty()) {
                            val servers = JSONArray(RuleTarget.getWgData())
                            for (i in 0 until servers.length()) {
                                try {
                                    parseServer(hosts, servers.getJSONObject(i))

                                } catch (_: Exception) { }
                            }
                        }

                    }


                    // For non-VIP types, the "miner_data_protocol" string in the local config is
                    // parsed as JSON and its servers are added to the map. That object is kept for
                    // its "groups_select" below. VIP types get an empty object, which yields no
                    // extra groups.
                    val minerDataProtocol = if (!isVip) {
                        JSONObject(
                            RuleTarget.getLocalConfig()!!.optString("miner_data_protocol")
                        ).let {
                            it.getJSONArray("servers").let { servers->
                                for (i in 0 until servers.length()) {
                                    try {
                                        parseServer(hosts, servers.getJSONObject(i))

                                    } catch (_: Exception) { }
                                }

                                it
                            }

                        }



                    }else JSONObject()

                    RemoteConfig.instance.notes =  ""
                    // notes is rebuilt from the distinct hosts of nodes whose id is not -1, each
                    // followed by ";". Example: hosts a and b give "a;b;", in the set's order.
                    val keys =
                        hosts.values.mapNotNull {
                            if (it.id != -1L) it.host
                            else null
                        }.toSet()

                    keys.forEach {
                        RemoteConfig.instance.notes += "$it;"
                    }


                    // Clearing first leaves pendingNodes holding only this refresh's groups. Only
                    // "groups_auto" is parsed with isAuto=true, so only its leaves can reset the
                    // autoNode and fastNode ids.
                    NodeManager.INSTANCE.pendingNodes.clear()
                    parseGroups(objects.getJSONArray("groups_auto"),true)
                    parseGroups(objects.getJSONArray("groups_select"), false)

                    val localSels = minerDataProtocol.optJSONArray("groups_select") ?: JSONArray()
                    parseGroups(localSels, false)

                    val free = HashMap<Long, ServerNode>()
                    val vip = HashMap<Long, ServerNode>()
                    val freeIdsSet = HashSet<Long>()
                    val vipIdsSet = HashSet<Long>()
                    // Ids from leaf groups are split by type. An id listed in both a free and a
                    // VIP leaf lands in both maps, and ids without a parsed node are skipped.
                    for (e in NodeManager.INSTANCE.pendingNodes) {
                        if (e.status == 3) {
                            val ids =e.getNodeIds()
                            if (e.type > 0) {
                                vipIdsSet.addAll(ids)
                            }else {
                                freeIdsSet.addAll(ids)
                            }
                        }
                    }

                    vipIdsSet.forEach { id ->
                        val node = hosts[id]
                        if (node != null) {
                            vip[id] = node
                        }
                    }

                    freeIdsSet.forEach { id ->
                        val node = hosts[id]
                        if (node != null) {
                            free[id] = node
                        }
                    }

                    // Both maps are cleared and refilled from this refresh's data.
                    NodeManager.INSTANCE.vipNodes.clear()
                    NodeManager.INSTANCE.vipNodes.putAll(vip)

                    NodeManager.INSTANCE.freeNodes.clear()
                    NodeManager.INSTANCE.freeNodes.putAll(free)

                    // 通知所有注册的回调，数据变更后统一回调
                    callbacks.values.forEach { callback ->
                        callback?.onNodesLoaded()
                    }
                } catch (_: Exception) { }
            }
        }

        // For type 0, the empty map skips node collection, so only the fast-group VIP nodes added
        // by pingHosts are pinged, with timeout 0. Other types collect nodes from the groups and
        // use timeOut.
        if (type == 0)
        pingHosts(this, HashMap(), eventSession = type, pingTimeout = 0L)
        else pingHosts(this, eventSession = type, pingTimeout = timeOut)

    }

}
