/*
 * Models a named group of server nodes: a leaf holds node ids and a parent holds child groups. It
 * also summarises the group's ping state. Ping queries look up ids in
 * NodeManager.INSTANCE.currentNodeMap(), so results follow the nodes loaded at the time, and ids
 * with no node are skipped. expanded, selected and checked are flags held outside the constructor.
 */
package cc.cool.core.data

import android.content.ContextWrapper
import cc.cool.core.data.enums.NodeState
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.slf4j.helpers.c_2

data class NodeGroup(
    val name: String,
    val flag: String,
    val sortOrder: Int,
    val level: Int,
    var nodeIds: CopyOnWriteArrayList<Long>,
    var groupId: Int = 0,
    val children: CopyOnWriteArrayList<NodeGroup>,
    val weight: Int = 0,
    val status: Int = 0,
    val desc: String = "",
    val protocol: String = "ss",
    val type: Int = 0

) : c_2(name, flag) {

    var expanded = false
    var selected = false
    var checked = false

    override  fun B0(): String {
        return name
    }

    /**
     * The id and child lists are copied into new lists, but the child groups themselves are
     * shared, and expanded, selected and checked start false again.
     */
    fun copy(): NodeGroup {
        return NodeGroup(
            name = name,
            flag = flag,
            sortOrder = sortOrder,
            level = level,
            nodeIds = CopyOnWriteArrayList(nodeIds),
            groupId = groupId,
            children = CopyOnWriteArrayList(children),
            weight = weight,
            status = status,
            desc = desc,
            protocol = protocol,
            type = type
        )
    }

    fun getDisplayName(context: ContextWrapper): String {
        return AppConfig.countryCities.opt(name)?.toString() ?: A0(context)
    }

    /**
     * A parent ignores its own nodeIds and merges its children's ids recursively, dropping
     * duplicates and keeping first-seen order; for example, children [1,2] and [2,3] give [1,2,3].
     * A leaf returns its live list.
     */
    fun getNodeIds(): List<Long> {
        return if (children.isEmpty()) {
            nodeIds
        } else {
            children.flatMap { it.getNodeIds() }.toSet().toList()
        }
    }

    /**
     * Returns 9999 when there are no ids or no id resolves to a node with a usable ping.
     */
    fun getMinPing(): Int {
        val nodeIds = getNodeIds()
        if (nodeIds.isEmpty()) return 9999

        var miniPing: Int = 9999
        for (node in nodeIds) {
            val ping = NodeManager.INSTANCE.currentNodeMap()[node]?.getPing()
            if (ping != null) {
                if (miniPing > ping) {
                    miniPing = ping
                }
            }
        }
        return miniPing
    }

    fun getBestPingResult(): PingResult {
        val map = hashMapOf<NodeState, PingResult>()

        val default = PingResult(ping = 9999, state = NodeState.ErrorToTimeOut)

        val nodeIds = getNodeIds()
        if (nodeIds.isEmpty()) return default

        // A later node in the same state overwrites an earlier one, so each entry holds the last
        // node seen in that state.
        for (nodeId in nodeIds) {
            val node = NodeManager.INSTANCE.currentNodeMap()[nodeId] ?: continue
            map.put(node.getNodeState(), PingResult(node.getPing(), node.getNodeState()))
        }
        // Normal wins over LimitError, and any other state yields the 9999 timeout default.
        return map[NodeState.Normal]
            ?: map[NodeState.LimitError]
            ?: default
    }

    fun toJson(): String {
        return JSONObject().apply {
            put("name", name)
            put("flag", flag)
            put("groupId", groupId)
        }.toString()
    }

    override fun toString(): String {
        return super.toString()
    }
}
