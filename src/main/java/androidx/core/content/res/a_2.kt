package androidx.core.content.res

import cc.cool.core.data.CoreBackImpl
import cc.evrofen.sdk.DirectClient
import cc.evrofen.sdk.Sdk

/**
 * A queued task of the app; [kind] picks it: 1 hands the rules [first] of type [second] to the
 * VPN core, 4 fails direct request [second] of client [first] with Timeout if it is still pending.
 */
class a_2(private val first: Any?, private val second: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> CoreBackImpl.updateRules(first as String, second)
            4 -> (first as DirectClient).removeRequest(second)
                ?.fail(Sdk.HttpRequestDirectErrorReason.Timeout, "timeout")
        }
    }
}
