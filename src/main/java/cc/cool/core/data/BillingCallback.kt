/*
 * Handles the two Play Billing query callbacks for a BillingCenter. A SKU details response
 * rebuilds the manager's skuList and subscriptionList and picks pendingSku. It then starts an
 * async "subs" purchase query, and that response comes back to a new BillingCallback with the same
 * flag. The purchase response looks up each purchased SKU in skuList, so the details query has to
 * finish first. From the longest period found it sets buyTime, the shared
 * BillingCenter.expiryTime, freeTrialDays and periodName, and only with changeUserStateAble does
 * it also set userState and call connectServer.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.UserState
import cc.lansadex.core.Core
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BillingCallback : PurchasesResponseListener, SkuDetailsResponseListener {
    val manager: BillingCenter
    /**
     * When false, purchases are still saved and reported, but SKU matching, the expiryTime reset,
     * userState and connectServer are all skipped; freeTrialDays is still cleared on an empty or
     * failed query.
     */
    val changeUserStateAble: Boolean
    constructor(manager: BillingCenter, changeUserStateAble: Boolean) {
        this.manager = manager
        this.changeUserStateAble = changeUserStateAble
    }

    /**
     * Same as the other constructor with the arguments swapped; onSkuDetailsResponse uses this
     * order.
     */
    constructor(changeUserStateAble: Boolean, manager: BillingCenter) {
        this.manager = manager
        this.changeUserStateAble = changeUserStateAble
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        val changeUserStateAble = changeUserStateAble
        val manager = manager
        // Response code 0 is BillingResponseCode.OK; a failed query and an empty list both take
        // the else branch.
        if (billingResult.responseCode == 0 && list.size > 0) {
            // Declared outside the purchase loop, so the longest period among all purchased SKUs
            // wins, not the longest per purchase.
            var maxPeriodMonth = 0
            for (purchase in list) {
                if (changeUserStateAble) {
                    for (sku in purchase.skus) {
                        //每次订阅取最长的时间
                        try {
                            var skuDetails: SkuDetails? = null
                            // Linear lookup in skuList as filled by onSkuDetailsResponse; a SKU
                            // missing there is ignored.
                            for (d in manager.skuList) {
                                if (d.sku == sku) {
                                    skuDetails = d
                                    break
                                }
                            }
                            if (skuDetails != null) {
                                RuleTarget.logDebug(
                                    "BillingCenter=====>",
                                    "onBillingSetupFinished: detail = $skuDetails"
                                )
                                val periodMonth = SubscriptionPeriods.periodToDays(skuDetails.subscriptionPeriod)
                                // Example: P1M (30 days) then P1Y (365) lets the year replace the
                                // month; in the reverse order the month is skipped. A period that
                                // parses to 0 days is always skipped.
                                if (maxPeriodMonth >= periodMonth)
                                    continue
                                try {
                                    val delayTime = when (SubscriptionPeriods.parsePeriod(skuDetails.subscriptionPeriod)) {
                                        ProductPeriod.PY -> {
                                            val d = Date(purchase.purchaseTime)
                                            val addDays = Calendar.getInstance()
                                            addDays.time = d
                                            // Calendar field 1 is Calendar.YEAR, so P2Y adds two
                                            // calendar years to purchaseTime.
                                            addDays.add(1, SubscriptionPeriods.parseCount(skuDetails.subscriptionPeriod))
                                            addDays.timeInMillis
                                        }
                                        ProductPeriod.PM -> {
                                            val d = Date(purchase.purchaseTime)
                                            val addDays = Calendar.getInstance()
                                            addDays.time = d
                                            // Calendar field 2 is Calendar.MONTH, so P3M adds
                                            // three calendar months rather than 90 days.
                                            addDays.add(2, SubscriptionPeriods.parseCount(skuDetails.subscriptionPeriod))
                                            addDays.timeInMillis
                                        }
                                        else -> {
                                            // Days and weeks use a fixed 86,400,000 ms per day:
                                            // P1W gives purchaseTime plus 604,800,000.
                                            purchase.purchaseTime + 86400000L * periodMonth
                                        }
                                    }
                                    manager.buyTime = purchase.purchaseTime
                                    BillingCenter.expiryTime = delayTime
                                    // parseCount keeps only the digits, so a trial period of P1W
                                    // stores 1.
                                    manager.freeTrialDays = SubscriptionPeriods.parseCount(skuDetails.freeTrialPeriod)
                                    manager.periodName = skuDetails.subscriptionPeriod
                                    val renew: Boolean = purchase.isAutoRenewing
                                } finally {
                                    // The finally records the period even if the date math throws,
                                    // so that SKU still blocks shorter ones after it.
                                    maxPeriodMonth = periodMonth
                                }
                            }
                        } catch (e: Exception) {
                            RuleTarget.logDebug("BillingCenter=====>", "onBillingSetupFinished: e =$e")
                        }
                    }
                }
                // Saved for every purchase whatever changeUserStateAble is.
                BillingCenter.savePurchase(purchase)
            }
        }
        else {
            manager.freeTrialDays = null

            if (changeUserStateAble) {
                // With expiry at 0 the check below always yields Normal.
                BillingCenter.expiryTime = 0
            }
        }
        if (changeUserStateAble) {
            // Vip needs expiryTime later than Core.uptime and Core.uptime of at least
            // 1663180696348; anything else is Normal.
            manager.userState = if (BillingCenter.expiryTime > Core.uptime  && Core.uptime / 1663180696348L > 0) UserState.Vip else UserState.Normal
        }
        manager.reportPurchase(false)
        RuleTarget.logDebug(
            "BillingCenter=====>",
            "queryPurchasesAsync changeUserStateAble = " + changeUserStateAble + " expiryTime = " + BillingCenter.expiryTime + (" data = " + SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            ).format(BillingCenter.expiryTime))
        )

        if (changeUserStateAble) {
            manager.connectServer(kotlinx.coroutines.d0_2.H(manager.userState), billingResult.responseCode)
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        val manager = manager
        val changeUserStateAble = changeUserStateAble
        // A null list leaves both lists untouched and starts no purchase query.
        if (list != null) {
            // Both lists are rebuilt on each response, so details from an earlier query do not
            // linger.
            manager.subscriptionList.clear()
            manager.skuList.clear()
            manager.skuList.addAll(list)
            forLoop@ for (skuDetails in manager.skuList) {
                try {
                    // A SKU already in subscriptionList is skipped, so a duplicate in the response
                    // is listed once; a cast failure is swallowed and the SKU is processed anyway.
                    for (skuInfo in manager.subscriptionList) {
                        if ((skuInfo as SkuDetails).sku == skuDetails.sku) {
                            continue@forLoop
                        }
                    }
                } catch (e: Exception) {
                }
                // Only SKUs named in AppConfig.purchaseIds are listed as subscriptions; the rest
                // stay in skuList for the purchase lookup.
                if (AppConfig.purchaseIds.contains(skuDetails.sku)) {
                    manager.subscriptionList.add(skuDetails)
                }

                // Set whether or not the SKU is in purchaseIds.
                if (AppConfig.newUserId == skuDetails.sku){
                    manager.pendingSku = skuDetails
                }
            }
            // Issued only after skuList is filled, which onQueryPurchasesResponse relies on; the
            // !! throws if billingClient holds no client.
            manager.billingClient.value!!.queryPurchasesAsync("subs", BillingCallback(changeUserStateAble, manager))

        }
    }
}
