package cc.cool.core.data

/**
 * Takes the ping results of one ProfileWrapper.pingHosts batch: each result is stored through
 * NodeCacheTask (in-memory result and speed cache) and handed to the registered callbacks.
 * nodeStates holds the known nodes when the batch started; eventSession is the caller's session
 * type.
 */
class PingDispatcher(
    val pw: ProfileWrapper,
    val nodeStates: HashMap<Long, ServerNode?>,
    val eventSession: Int
) {
    fun onPingResult(node: ServerNode, result: PingResult) {
        val manager = NodeManager.INSTANCE
        manager.executor.execute(NodeCacheTask(manager, node.id, result))
        ProfileWrapper.callbacks.values.forEach { it?.onPingResult(node, result) }
    }
}
