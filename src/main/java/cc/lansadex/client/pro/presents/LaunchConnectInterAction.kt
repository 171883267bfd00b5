/*
 * Adapts a Boolean connect callback into a no-argument one that always passes true.
 */
package cc.lansadex.client.pro.presents

internal class LaunchConnectInterAction(private val connect: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() = connect(true)
}
