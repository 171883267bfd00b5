/*
 * Keeps the server node maps, the auto and fast node groups and the ping results. Its helpers pick
 * the VIP or free variant, ping nodes concurrently and order nodes by a weighted random draw.
 * nodeResult reads the in-memory results first and falls back to a value read through RuleTarget,
 * with 9999 meaning not found. The maps are ConcurrentHashMap and the lists CopyOnWriteArrayList,
 * so several threads can read and write them.
 */
package cc.cool.core.data

import cc.cool.core.CountryIconIds
import cc.cool.core.data.enums.NodeState
import java.util.LinkedList
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class NodeManager {
    companion object {
        val INSTANCE: NodeManager = NodeManagerHolder.instance
        /**
         * Caps at 100 the ping coroutines pingHostsBlock runs at once.
         */
        val ioDispatcher = kotlinx.coroutines.l0_2.c.limitedParallelism(100)

        /**
         * Moves nodes from pingTestResults into list in an order drawn at random, weighted by
         * upSpeed. Example: upSpeeds 10, 30, 60 give running totals 10, 40, 100, and a draw of 35
         * picks the second node, which is removed before recursing on the rest. The node appended
         * is the copy whose upSpeed holds the running total, and recursion goes as deep as the
         * list is long.
         */
        fun selectWeighted(pingTestResults: LinkedList<ServerNode>, list: LinkedList<ServerNode>) {

            if (pingTestResults.isEmpty())
                return

            var totalWeight = 0
            val cumulativeWeights = LinkedList<ServerNode>()
            for (d in pingTestResults) {
                totalWeight += d.upSpeed
                cumulativeWeights.add(d.copy(upSpeed = totalWeight))
            }

            // 生成随机数
            val random = (Math.random() * totalWeight + 1).toInt()

            // 根据权重选择对象
            for (d in cumulativeWeights.indices) {
                // random runs from 1 to totalWeight, so the first running total at or above it
                // wins; if every upSpeed is 0 nothing matches and the nodes stay in
                // pingTestResults.
                if (random <= cumulativeWeights[d].upSpeed) {
                    // Index d lines up with pingTestResults because cumulativeWeights was built
                    // from it in order.
                    pingTestResults.removeAt(d)
                    list.add(cumulativeWeights[d] )
                    selectWeighted(pingTestResults, list)
                    break
                }
            }
        }
    }

    /**
     * Keyed by node id, like vipNodes.
     */
    val freeNodes: ConcurrentHashMap<Long, ServerNode> = ConcurrentHashMap<Long, ServerNode>()
    val vipNodes: ConcurrentHashMap<Long, ServerNode> = ConcurrentHashMap<Long, ServerNode>()
    val latencies: ConcurrentHashMap<Long?, PingResult?> = ConcurrentHashMap<Long?, PingResult?>()
    val pendingNodes: CopyOnWriteArrayList<NodeGroup> = CopyOnWriteArrayList<NodeGroup>()
    var autoNode = NodeGroup(
        "FastServer", "AutoMode", CountryIconIds.ic_country_automode,
        0, CopyOnWriteArrayList(), -1, CopyOnWriteArrayList(), 0, 1
    )
    /**
     * Given fresh lists so fastNode and autoNode do not share node lists.
     */
    var fastNode = autoNode.copy(
        autoNode.name, autoNode.flag, autoNode.sortOrder, autoNode.level,
        CopyOnWriteArrayList(), -2, CopyOnWriteArrayList(), 1
    )
    /**
     * Written by NodeCacheTask, keyed by node id; nodeResult checks it first.
     */
    val results = ConcurrentHashMap<Long, PingResult>()
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    val executor = Executors.newSingleThreadExecutor()

    fun combinedNodes(): HashMap<Long, ServerNode?> {
        val result = HashMap<Long, ServerNode?>()
        // Free nodes go in last, so on a shared id the free entry replaces the VIP one; the result
        // is a new map, not a live view.
        result.putAll(vipNodes)
        result.putAll(freeNodes)
        return result
    }

    fun selectedNode(): NodeGroup {
        if (AppStyleManager.isVip()) {
            //默认选择节点
            return fastNode
        }
        return autoNode
    }

    /**
     * Returns the live map, so callers' changes land in NodeManager itself.
     */
    fun currentNodeMap(): ConcurrentHashMap<Long, ServerNode> {
        return if (AppStyleManager.isVip()) {
            vipNodes
        } else {
            freeNodes
        }
    }

    /**
     * Pings the nodes (each id once) in parallel on ioDispatcher and hands every result to the
     * dispatcher; returns when all are done, or when pingTimeout ms have passed (0 means no
     * limit). timeoutSec is each ping's own timeout.
     */
    suspend fun pingHostsBlock(
        pingTimeout: Long,
        nodes: LinkedList<ServerNode>,
        dispatcher: PingDispatcher,
        timeoutSec: Int
    ) {
        val block: suspend () -> Unit = {
            kotlinx.coroutines.coroutineScope {
                // A node listed twice is pinged once.
                val seen = HashSet<Long>()
                nodes.forEach { node ->
                    if (seen.add(node.id)) {
                        launch(ioDispatcher) {
                            val result = NodeSpeedTester.testPing(
                                node.host, node.network, timeoutSec, "session_ping_hosts", node.protocol
                            )
                            // Runs inside the ioDispatcher coroutines, so several calls may happen
                            // at once on different threads.
                            dispatcher.onPingResult(node, result)
                        }
                    }
                }
            }
        }
        // On timeout, withTimeoutOrNull cancels the unfinished pings; results already passed to
        // the dispatcher stay delivered.
        if (pingTimeout > 0) kotlinx.coroutines.withTimeoutOrNull(pingTimeout) { block() } else block()
    }

    fun nodeResult(value: Long): PingResult {
        // Example: with no in-memory entry, a stored 120 gives PingResult(120, Normal) and a
        // stored 9999 gives PingResult(9999, UnFind).
        return results[value]
            ?: (if (RuleTarget.getSpeedValue(value) != 9999) PingResult(
                RuleTarget.getSpeedValue(
                    value
                ), NodeState.Normal
            ) else PingResult(9999, NodeState.UnFind))
    }
}
