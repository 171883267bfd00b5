package cc.cool.core.data

/**
 * A screen registered in User.sessionCallbacks; told about the sign-in result.
 */
interface SessionCloseable {
    fun onReady()
    fun onLoginResult(success: Boolean)
}
