package cc.cool.core.data

/**
 * Holds the one shared ProfileWrapper.
 */
object ProfileWrapperHolder {
    val instance: ProfileWrapper = ProfileWrapper()
}
