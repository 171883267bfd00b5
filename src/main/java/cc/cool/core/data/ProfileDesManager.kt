/*
 * Keeps the node registry in one singleton: free, VIP and repair host maps keyed by id, the group
 * list, two lazily built auto groups, and a cache of ping results seeded from LocalConfig.
 * AppStyleController.isVip is read on each call to choose between the free and VIP sets, so the
 * same method can return different data after the VIP state changes. The counting helpers filter
 * the current set by protocol and NodeState, and buildNodeListMessage joins those counts into one
 * summary string. Speed updates always change the in-memory cache but only persist Normal results,
 * while clearing runs on a single-thread executor off the caller's thread.
 */
package cc.cool.core.data

import cc.cool.core.R
import cc.cool.core.data.enums.NodeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object ProfileDesManager {
    /**
     * findSelectedItem treats any stored group id that is not above zero as auto, so both of these
     * negative ids always lead to resetToAuto.
     */
    const val freeAutoId = -1
    const val vipAutoId = -2
    private const val TAG = "CoolProfileManager"
    /**
     * IO dispatcher capped at 100 coroutines running at once.
     */
    val ios: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(100)
    val repairHosts: ConcurrentHashMap<Long, ProFileDes> = ConcurrentHashMap()
    val freeHosts: ConcurrentHashMap<Long, ProFileDes> = ConcurrentHashMap()
    val vipHosts: ConcurrentHashMap<Long, ProFileDes> = ConcurrentHashMap()
    var repairGroup: ProFileDesGroup? = null

    // 使用线程安全集合
    private val autoHosts = ConcurrentHashMap<Long, ProFileDes>()
    val groups: CopyOnWriteArrayList<ProFileDesGroup> = CopyOnWriteArrayList()
    /**
     * Built on first access, and LocalConfig.freeAutoIds!! throws if it is null at that moment.
     * The ids are copied into a new list then, so later changes to LocalConfig do not reach this
     * group.
     */
    val freeAutoGroup: ProFileDesGroup by lazy {
        val serverIds = CopyOnWriteArrayList<Long>()
        serverIds.addAll(LocalConfig.freeAutoIds!!)
        ProFileDesGroup(
            "FastServer",
            "AutoMode",
            R.drawable.ic_country_automode,
            0,
            serverIds,
            freeAutoId,
            CopyOnWriteArrayList<ProFileDesGroup>(),
            0,
            1
        )
    }

    /**
     * Derived through copy of freeAutoGroup, so first access also initializes the free group. It
     * keeps the free group's name, icon and other fields, and replaces only servers, groupId,
     * subGroups and type.
     */
    val vipAutoGroup: ProFileDesGroup by lazy {
        val serverIds = CopyOnWriteArrayList<Long>()
        serverIds.addAll(LocalConfig.vipAutoIds!!)
        freeAutoGroup.copy(
            servers = serverIds,
            groupId = vipAutoId,
            subGroups = CopyOnWriteArrayList<ProFileDesGroup>(),
            type = 1
        )
    }

    /**
     * The first access loads every persisted ping from LocalConfig. Later writes go through
     * updateSpeedValue.
     */
    val speedValue: ConcurrentHashMap<Long, PingResult> by lazy {
        ConcurrentHashMap<Long, PingResult>().apply {
            // 从本地拿出所有已测速数据
            putAll(LocalConfig.allSpeedValue)
        }
    }
    private val singleExecutor = Executors.newSingleThreadExecutor()

    /**
     * Counts Normal vless nodes in the current set. A VIP counts every such node, while a free
     * user counts only nodes with type 0.
     */
    private fun getVLAvailablePingSize(): Int {
        val allHosts = this.getHosts()

        return if (allHosts.isEmpty())
            0
        else
            allHosts.count { host->
                host.value.protocol == "vless" && host.value.getNodeState() == NodeState.Normal && (AppStyleController.isVip || host.value.type == 0)
            }

    }

    private fun getVLRAvailablePingSize(): Int {
        val allHosts = this.getHosts()

        return if (allHosts.isEmpty())
            0
        else
            allHosts.count { (_, host) ->
                host.protocol == "vless-r" && host.getNodeState() == NodeState.Normal && (AppStyleController.isVip || host.type == 0)
            }
    }

    /**
     * Gives one line such as "all=10,av=7,wg=3,ss=2,vl=1,vlr=1,sp=8,rav=0,isRPG=false".
     */
    fun buildNodeListMessage(): String {
        return "all=${getHosts().size}" +
                ",av=${getAvailablePingSize()}" +
                ",wg=${getWGAvailablePingSize()}" +
                ",ss=${getSSAvailablePingSize()}" +
                ",vl=${getVLAvailablePingSize()}" +
                ",vlr=${getVLRAvailablePingSize()}" +
                ",sp=${getSpeedValueSize()}" +
                ",rav=${getRepairedAvailableCount()}" +
                ",isRPG=${LocalConfig.isUseRepairGroup}"
    }

    fun clearAllSpeedValue() {
        singleExecutor.execute {
            speedValue.clear()
            LocalConfig.clearAllSpeedValue()
        }
    }

    /**
     * A positive id with no matching group, or an exception during the search, falls back to auto.
     * An id of zero or below resets too, which also switches between -1 and -2 when the VIP state
     * has changed.
     */
    fun findSelectedItem() {
        val selectNodeGroupId = LocalConfig.getGroupId()
        if (selectNodeGroupId > 0) {
            try {
                val group = groups.firstOrNull {
                    it.groupId == selectNodeGroupId
                }
                if (group == null) {
                    this.resetToAuto()
                }
            } catch (e: Exception) {
                this.resetToAuto()
            }
        } else {
            this.resetToAuto()
        }
    }

    /**
     * VIP entries go in first, so when an id is in both maps the free entry wins.
     */
    fun getAllHosts(): HashMap<Long, ProFileDes> {
        return HashMap<Long, ProFileDes>().apply {
            putAll(vipHosts)
            putAll(freeHosts)
        }
    }
    fun getAutoGroup(): ProFileDesGroup {
        return if (AppStyleController.isVip) vipAutoGroup else freeAutoGroup
    }

    /**
     * Clears the shared autoHosts map and refills it in place with only those auto group ids that
     * exist in the current host set; missing ids are skipped. Callers get that shared instance
     * back, so the next call clears the map they hold.
     */
    fun getAutoHosts(): ConcurrentHashMap<Long, ProFileDes> {
        autoHosts.clear()
        val autoHosts = getAutoGroup().servers.mapNotNull { id ->
            getHosts()[id]?.let { id to it }
        }.toMap()
        val hosts = ConcurrentHashMap<Long, ProFileDes>()

        hosts.putAll(autoHosts)

        this.autoHosts.putAll(hosts)

        return this.autoHosts
    }

    fun getAvailablePingSize(): Int {
        val allHosts = this.getHosts()

        return if (allHosts.isEmpty())
            0
        else
            allHosts.count {
                it.value.getNodeState() == NodeState.Normal && (AppStyleController.isVip || it.value.type == 0)
            }
    }

    fun getFreeTeam(): ProFileDesGroup? {
        return groups.find { it.flag == "FREETEAM" && it.name == "FREE" }
    }
    fun getHosts(): ConcurrentHashMap<Long, ProFileDes> {
        return if (AppStyleController.isVip) vipHosts else freeHosts
    }

    /**
     * A null repair group gives 0. Ids with no repairHosts entry are not counted.
     */
    fun getRepairedAvailableCount(): Int {
        //备用组可用数量
        return repairGroup?.serverIds?.count {
            repairHosts[it]?.getNodeState() == NodeState.Normal
        } ?: 0
    }

    fun getSSAvailablePingSize(): Int {
        val allHosts = this.getHosts()

        return if (allHosts.isEmpty())
            0
        else
            allHosts.count { host->
                host.value.protocol == "ss" && host.value.getNodeState() == NodeState.Normal && (AppStyleController.isVip || host.value.type == 0)
            }
    }

    /**
     * A cache hit is returned as it is. On a miss, a stored value of 9999 becomes UnFind and any
     * other value becomes Normal.
     */
    fun getSpeedValue(id: Long): PingResult {
        return speedValue[id] ?: run {
            if (LocalConfig.getSpeedValue(id) != 9999)
                PingResult(LocalConfig.getSpeedValue(id), NodeState.Normal)
            else
                PingResult(9999, NodeState.UnFind)
        }
    }

    fun getSpeedValueSize(): Int {
        // 返回获取的延时列表数量
        return speedValue.size
    }

    fun getWGAvailablePingSize(): Int {
        val allHosts = this.getHosts()

        return if (allHosts.isEmpty())
            0
        else
            allHosts.count { host->
                host.value.protocol == "wg" && host.value.getNodeState() == NodeState.Normal && (AppStyleController.isVip || host.value.type == 0)
            }
    }

    fun isRepairedAvailable(): Boolean {
        return LocalConfig.isUseRepairGroup
    }

    fun resetToAuto() {
        LocalConfig.setGroupId(getAutoGroup().groupId)
    }
    /**
     * Failed results are cached in memory too, but only Normal ones are written to LocalConfig
     * together with the host.
     */
    fun updateSpeedValue(id: Long, host: String, result: PingResult) {
        speedValue[id] = result
        if (result.state == NodeState.Normal)
            LocalConfig.setSpeed(id, result.ping, host)
    }
}
