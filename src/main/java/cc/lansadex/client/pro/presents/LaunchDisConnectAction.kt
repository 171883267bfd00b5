/*
 * Wraps a no-argument disconnect callback so it can be passed as an action.
 */
package cc.lansadex.client.pro.presents

internal class LaunchDisConnectAction(private val disConnect: () -> Unit) : () -> Unit {
    override fun invoke() = disConnect()
}
