/*
 * Describes one proxy server endpoint and reads its ping and state live from NodeManager.INSTANCE
 * by id, so changing id changes which result is read. Equality and copy come from the data class
 * and cover every constructor field.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState
import org.slf4j.helpers.c_2

data class ServerNode(
    val nodeName: String,
    val flag: String,
    val host: String,
    val port: Int,
    var id: Long,
    val password: String,
    var enabled: Boolean,
    var weight: Int,
    val limit: Int,
    var method: String,
    var upSpeed: Int,
    var downSpeed: Int,
    var network: String,
    var network2: String,
    var upLimit: Int,
    var downLimit: Int,
    val protocol: String,
    val weightType: String,
    val rank: Int
) : c_2(nodeName, flag) {
    init {
        getPing()
    }

    override fun B0(): String {
        return nodeName
    }

    fun getPing(): Int {
        val scaled = getScaledPing()
        // Any value of 999 or more counts as unusable: 120 stays 120, while 999 becomes 9999.
        return if (scaled == 9999) 9999 else if (scaled >= 999) 9999 else scaled
    }

    fun getScaledPing(des: PingDes = PingDes.Normal): Int {
        val pingResult = NodeManager.INSTANCE.nodeResult(id)
        val scale = when (des) {
            PingDes.Real -> 3.0
            PingDes.Normal -> 1.0
        }
        // Real triples the measured value, so 120 becomes 360; the 9999 marker passes through
        // unchanged so it is never multiplied.
        return if (pingResult.ping == 9999) 9999 else (pingResult.ping * scale).toInt()
    }

    fun getNodeState(): NodeState {
        return NodeManager.INSTANCE.nodeResult(id).state
    }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        /**
         * A copy of node named name, with upSpeed and downSpeed replaced; callers put the id of
         * the group the node was taken from in downSpeed, where populateProfiles and fillProfile
         * look for it.
         */
        fun copy(node: ServerNode, name: String, upSpeed: Int, downSpeed: Int): ServerNode =
            node.copy(nodeName = name, upSpeed = upSpeed, downSpeed = downSpeed)
    }
}
