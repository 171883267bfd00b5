package cc.cool.core.data

import cc.cool.core.data.enums.NodeState

/**
 * A ping of 9999 marks no usable result; time defaults to 0, error (the failure text) to null.
 */
data class PingResult(
    val ping: Int,
    val state: NodeState,
    val time: Long = 0,
    val error: String? = null
)
