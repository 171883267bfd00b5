package cc.lansadex.client.pro.ui.subscribe

import android.os.Bundle
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.ui.BaseActivity
import com.android.billingclient.api.SkuDetails

/**
 * Micro-units per currency unit, as in SkuDetails amounts: 4990000 micros is 4.99.
 */
const val AmountMicros = 1000000

/**
 * Base of the subscription screens. Billing is set up before the views; once they exist the first
 * sku is selected and bound, and the sku list is filled.
 */
abstract class BaseSubActivity : BaseActivity() {

    var selectedSku: SkuDetails? = null
    lateinit var spaceReporter: SpaceReporter

    abstract fun initBilling()

    abstract fun getFirstSkuDetails(): SkuDetails?

    abstract fun bindSkuDetails(skuDetails: SkuDetails)

    abstract fun refreshSkus()

    override fun onCreate(savedInstanceState: Bundle?) {
        initBilling()
        super.onCreate(savedInstanceState)
        selectedSku = getFirstSkuDetails()
        selectedSku?.let { bindSkuDetails(it) }
        refreshSkus()
    }

    override fun applyStyle(appStyle: AppStyle) {
    }
}
