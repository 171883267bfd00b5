package cc.cool.core.ads

/**
 * Runnable AgreementActivity posts one second after asking for the app-open ad. Kind 0: if the
 * VPN service has not connected by then, the show call left in AdController.pendingCallback runs
 * anyway, once (it is cleared first), as ServiceBinder.initConnectionBinding does after its wait.
 */
class FeedBacksClickListener(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val pending = AdController.pendingCallback
                AdController.pendingCallback = null
                pending?.invoke()
            }
        }
    }
}
