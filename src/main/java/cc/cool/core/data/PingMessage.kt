/*
 * Holds one ping's latency and node state, with optional time and host.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState

data class PingMessage(val ping: Int, val state: NodeState,val pingTime: Long=0,val host:String?=null)
