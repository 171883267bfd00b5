package cc.cool.core.data

/**
 * Takes the ping results of one ProfileWrapper.pingHosts batch: each result is stored through
 * NodeCacheTask (in-memory result and speed cache) and handed to the registered callbacks, which
 * then hear the count of results so far (onPingProgress).
 * nodeStates holds the known nodes when the batch started; eventSession is the caller's session
 * type.
 */
class PingDispatcher(
    val pw: ProfileWrapper,
    val nodeStates: HashMap<Long, ServerNode?>,
    val eventSession: Int
) {
    private val count = java.util.concurrent.atomic.AtomicInteger()

    fun onPingResult(node: ServerNode, result: PingResult) {
        val manager = NodeManager.INSTANCE
        manager.executor.execute(NodeCacheTask(manager, node.id, result))
        ProfileWrapper.callbacks.values.forEach { it?.onPingResult(node, result) }
        // Queued behind the store above, so listeners read the stored result.
        val index = count.incrementAndGet()
        manager.executor.execute {
            ProfileWrapper.callbacks.values.forEach { it?.onPingProgress(index) }
        }
    }
}
