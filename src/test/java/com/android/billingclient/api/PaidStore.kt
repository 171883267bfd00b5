package com.android.billingclient.api

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Test-only store behind the billing stand-in: it knows the given sku details, owns the given
 * purchases, and sells the sku of a purchase flow. Only tests put it in; [close] takes it out.
 */
class PaidStore(private val known: List<SkuDetails>, private val owned: MutableList<Purchase> = ArrayList()) :
    BillingClient.Store, AutoCloseable {

    init {
        BillingClient.store = this
    }

    /**
     * Both the id and the type must match; sku() always sets the type to SUBS, so a lookup with
     * any other type gets null.
     */
    override fun details(sku: String, type: String): SkuDetails? = known.firstOrNull { it.sku == sku && it.type == type }

    override fun owned(type: String): List<Purchase> = ArrayList(owned)

    override fun buy(activity: Activity, params: BillingFlowParams, bought: MutableList<Purchase>): BillingResult {
        // The token counts the purchases owned before this one: in an empty store the first buy
        // gets "token-0", and the next one gets "token-1".
        val purchase = purchase(params.skuDetails.sku, System.currentTimeMillis(), "token-${owned.size}")
        owned.add(purchase)
        bought.add(purchase)
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    }

    override fun close() {
        BillingClient.store = null
    }

    companion object {
        /**
         * The micros argument is the price times one million, for example 4_990_000 for $4.99.
         */
        fun sku(id: String, period: String, price: String, micros: Long, trial: String = "") = SkuDetails(
            JSONObject().put("productId", id).put("type", BillingClient.SkuType.SUBS).put("subscriptionPeriod", period)
                .put("price", price).put("price_amount_micros", micros).put("freeTrialPeriod", trial).toString()
        )

        fun purchase(sku: String, time: Long, token: String, renewing: Boolean = true) = Purchase(
            JSONObject().put("productIds", JSONArray().put(sku)).put("purchaseTime", time).put("purchaseToken", token)
                .put("autoRenewing", renewing).put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), ""
        )
    }
}
