/*
 * Represents a group of server ids, either its own list or, when it has subgroups, the ids merged
 * from them. Latency and node state are worked out on each read from ProfileDesManager hosts and
 * from its repair group. lock() freezes those values into currentSpeed and currentSpeedState.
 * toCacheJson and buildProFileDesGroupFromJson round-trip only name, flag and groupId, and the
 * rebuilt group comes back marked as a favorite.
 */
package cc.cool.core.data

import android.content.Context
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.Config
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

data class ProFileDesGroup(
    override val name: String,
    override val flag: String,
    override val image: Int,
    val order: Int,
    var servers: CopyOnWriteArrayList<Long>,
    override var groupId: Int = 0,
    val subGroups: CopyOnWriteArrayList<ProFileDesGroup>,
    val type: Int = 0,                                      //groupType
    val level: Int = 0,
    val desc: String = "",
    val protocol: String = "ss"


) : CoolProfile(name, flag, image, groupId) {
    /**
     * 锁定延迟
     * **/
    var currentSpeed = 9999
        /**
         * Only lock() writes this, so it keeps its value while live pings change.
         */
        private set

    /**
     * Holds 9999 with ErrorToTimeOut until lock() is first called.
     */
    var currentSpeedState = PingResult(9999, NodeState.ErrorToTimeOut)
        private set

    var isFavorite = false
    var isFavoriteGroup = false

    val optDesc: String
        get() = if (desc.isEmpty()) desc else RemoteConfig.instance.cities.opt(desc)?.toString()
            ?: desc

    var isFreeGroup = false

    fun getOptName(context: Context) =
        RemoteConfig.instance.cities.opt(name)?.toString() ?: getFullName(context)


    val serverIds: List<Long>
        get() {
            // When subgroups exist, this group's own servers list is ignored.
            return if (subGroups.isEmpty()) {
                servers
            } else {
                // Recurses through nested subgroups and removes duplicates, so subgroups [1,2] and
                // [2,3] give [1,2,3].
                subGroups.flatMap { it.serverIds }.toMutableSet().toList()
            }
        }

    /**
     * 多组只取速度最小的那组进行展示
     * **/
    val speed: Int
        get() {
            // Ids with no entry in the hosts map are skipped; 9999 is used when none remain.
            val min = serverIds.mapNotNull {
                ProfileDesManager.getHosts()[it]?.getSpeed()
            }.minOrNull() ?: 9999
            // With a repair group the smaller minimum wins, e.g. main 120 and repair 80 give 80.
            val repairGroup = ProfileDesManager.repairGroup ?: return min
            val minRepair = repairGroup.serverIds
                .mapNotNull {
                    ProfileDesManager.repairHosts[it]?.getSpeed()
                }.minOrNull() ?: 9999
            return if (minRepair < min) minRepair else min
        }

    val speedState: PingResult
        get() {
            return serverIds.mapNotNull { des ->
                ProfileDesManager.getHosts()[des]?.let { PingResult(it.getSpeed(), it.getNodeState()) }
            }.associate { it.state to it }.let {
                // Normal is preferred over LimitError; any other state falls through to the 9999
                // timeout default.
                it[NodeState.Normal] ?: it[NodeState.LimitError]
            } ?: PingResult(9999, NodeState.ErrorToTimeOut)
        }


    fun lock() {
        currentSpeed = speed
        currentSpeedState = speedState
    }

    fun toCacheJson() = JSONObject().apply {
        put("name", name)
        put("flag", flag)
        put("groupId", groupId)
    }.toString()


    override fun toString(): String {
        return super.toString()
    }

    /**
     * Makes new lists so adding or removing items does not touch the original, but subgroup
     * objects are shared; favorite, free and locked speed fields return to their defaults.
     */
    fun copy(): ProFileDesGroup {
        return ProFileDesGroup(
            name,
            flag,
            image,
            order,
            CopyOnWriteArrayList(servers),
            groupId,
            CopyOnWriteArrayList(subGroups),
            type,
            level,
            desc,
            protocol
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // isFavorite, isFavoriteGroup, isFreeGroup and the locked speed fields are left out of
        // equality, and hashCode uses the same fields.
        if (other !is ProFileDesGroup) return false
        return name == other.name &&
                flag == other.flag &&
                image == other.image &&
                order == other.order &&
                servers == other.servers &&
                groupId == other.groupId &&
                subGroups == other.subGroups &&
                type == other.type &&
                level == other.level &&
                desc == other.desc &&
                protocol == other.protocol
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + image
        result = 31 * result + order
        result = 31 * result + servers.hashCode()
        result = 31 * result + groupId
        result = 31 * result + subGroups.hashCode()
        result = 31 * result + type
        result = 31 * result + level
        result = 31 * result + desc.hashCode()
        result = 31 * result + protocol.hashCode()
        return result
    }


    companion object {
        fun buildProFileDesGroupFromJson(json: String?): ProFileDesGroup? {
            return try {
                var jObj = JSONObject(json)
                val name = jObj.optString("name")
                val flag = jObj.optString("flag")
                val countryImage = Config.country_image
                // The flag is upper-cased before lookup, and an unknown flag falls back to the
                // UNKNOWN image.
                val image =
                    countryImage[flag.uppercase()] ?: Config.country_image["UNKNOWN"]!!
                val groupId = jObj.optInt("groupId")
                // The rebuilt group has order 0 and no servers or subgroups.
                ProFileDesGroup(
                    name,
                    flag,
                    image,
                    0,
                    CopyOnWriteArrayList(),
                    groupId,
                    CopyOnWriteArrayList(),
                    0
                ).apply {
                    isFavorite = true
                    isFavoriteGroup = true
                }
            } catch (e: Exception) {
                // Malformed JSON returns null instead of throwing.
                null
            }
        }

    }

}
