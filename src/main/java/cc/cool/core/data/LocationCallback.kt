package cc.cool.core.data

/**
 * Registered with ProfileWrapper.registerCallback; told when the node data and pings change.
 * Each callback does nothing unless overridden.
 */
interface LocationCallback {
    fun onNodesLoaded() {}
    fun onPingResult(profile: ServerNode, result: PingResult) {}
    fun onProfileHostChanged() {}
    fun onPingProgress(index: Int) {}
    fun onPingFinished() {}
    fun onNodePinged(node: ServerNode, result: PingResult) {}
}
