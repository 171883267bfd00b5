package cc.cool.core.data

/**
 * Holds the one shared NodeManager.
 */
object NodeManagerHolder {
    val instance: NodeManager = NodeManager()
}
