/*
 * Shows subscription SKUs as radio-style RecyclerView rows and tracks the selected one. setSkus
 * dedups and orders the SKUs, restores the selection saved in AppConfig and redraws.
 * getItemViewType picks a plain or saving row, and onCreateViewHolder builds the matching holder.
 * Holders read selectedIndex, skus and targetSkus from here, and their click listener writes
 * selectedIndex and calls onSkuSelected.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.AppConfig
import cc.lansadex.client.pro.R
import com.android.billingclient.api.SkuDetails
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class SubscribeAdapter(
    private val ac: AppCompatActivity,
    val onSkuSelected: (selected: SkuDetails?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // Reference SKUs keyed by subscription period, used to show the saving of a discounted SKU
    val targetSkus = lazy<Map<String, SkuDetails>> {
        HashMap()
    }

    var selectedIndex = 0
    val skus = CopyOnWriteArrayList<SkuDetails>()

    fun setSkus(skus: CopyOnWriteArrayList<SkuDetails>) {
        // Keeps one entry per sku id, with later duplicates overwriting earlier ones, then sorts
        // highest price first; e.g. 2.99, 9.99, 4.99 become 9.99, 4.99, 2.99.
        val sorted = ArrayList(skus).associateByTo(HashMap()) { it.sku }.values.sortedByDescending { it.priceAmountMicros }
        this.skus.clear()
        this.skus.addAll(sorted)

        for (i in this.skus.indices) {
            this.skus[i].sku
            // With no match, selectedIndex keeps its previous value and onSkuSelected is not
            // called.
            if (AppConfig.selectedId == this.skus[i].sku) {
                selectedIndex = i
                onSkuSelected(if (i < this.skus.size) this.skus[selectedIndex] else null)
                break
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return skus.size
    }

    override fun getItemViewType(position: Int): Int {
        val skuDetails = skus[position]
        val targetSkuDetails = targetSkus.value[skuDetails.subscriptionPeriod]
        // A row gets the saving layout when a reference SKU for the same period costs more or,
        // failing that, when the SKU has an introductory price.
        return if (targetSkuDetails == null || targetSkuDetails.priceAmountMicros <= skuDetails.priceAmountMicros) {
            if (skuDetails.introductoryPrice.isEmpty()) RADIO_NORMAL_VIEW else RADIO_SAVE_VIEW
        } else {
            RADIO_SAVE_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SubscribeViewHolder
        if (position < skus.size) {
            skus[position]?.run { viewHolder.bind(this, position) }
        }
    }

    /**
     * Every other view type gets the saving holder, which extends SubscribeViewHolder, so the cast
     * in onBindViewHolder holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RADIO_NORMAL_VIEW) {
            val view = ac.layoutInflater.inflate(R.layout.view_radio_button, parent, false)
            SubscribeViewHolder(this, view)
        } else {
            val view =
                ac.layoutInflater.inflate(R.layout.view_radio_save_button, parent, false)
            SubscribeSaveViewHolder(this, view)
        }
    }

    companion object {
        const val RADIO_NORMAL_VIEW = 0
        const val RADIO_SAVE_VIEW = 1
    }
}
