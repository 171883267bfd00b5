/*
 * Pairs a node id with its probed NodeState as one immutable value.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState

data class ServerNodeState(
    val id: Long,
    val state: NodeState
)
