/*
 * Reacts to Play Billing connection events for a BillingCenter, with kind choosing the behaviour.
 * Kind 0 queries subscriptions with true on success and passes failures to connectServer, while
 * any other kind queries with false and ignores failures.
 */
package cc.cool.core.data

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingStateListener : BillingClientStateListener {
    val manager: BillingCenter
    /**
     * 0 takes the first branch of each callback; every other value shares the else branch.
     */
    val kind: Int
    constructor(manager: BillingCenter, kind: Int) {
        this.manager = manager
        this.kind = kind
    }
    /**
     * Only logs; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        when (kind) {
            0 -> RuleTarget.logDebug(
                "BillingCenter=====>",
                "onBillingServiceDisconnected islogin = " + UserSession.isLoggedIn
            )

            else -> RuleTarget.logDebug(
                "BillingCenter=====>",
                "onBillingServiceDisconnected: " + Thread.currentThread().name
            )
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (kind) {
            0 -> {
                if (billingResult.responseCode == 0) {
                    BillingCenter.querySubscriptions(manager, true)
                } else {
                    RuleTarget.logDebug(
                        "BillingCenter=====>",
                        "onBillingSetupFinished " + billingResult.responseCode
                    )
                    // The failing response code is forwarded along with false.
                    manager.connectServer(false, billingResult.responseCode)
                }
            }

            else -> {
                // A failed setup for this kind is neither logged nor reported.
                if (billingResult.responseCode == 0) {
                    BillingCenter.querySubscriptions(manager, false)
                }
            }
        }
    }
}
