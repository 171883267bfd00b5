package cc.cool.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pings the node's test-speed endpoint; a good answer carries the server's Timestamp in
 * PingResult.time (0 when the answer had none).
 */
suspend fun syncServerTimeRequest(node: ServerNode): PingResult = withContext(Dispatchers.IO) {
    NodeSpeedTester.testPing(node.host, node.network, NodeSpeedTester.DEFAULT_RETRY, "session_sync_time", node.protocol)
}
