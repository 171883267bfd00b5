/*
 * Binds a plain row: it is selected when its position equals the adapter's selectedIndex, shows
 * the price with its period label in bold and attaches the shared click listener.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.SubscriptionPeriods
import cc.lansadex.client.pro.R
import com.android.billingclient.api.SkuDetails

open class SubscribeViewHolder(val adapter: SubscribeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemText = itemView.findViewById<TextView>(R.id.subscribe_item)

    open fun bind(skuDetails: SkuDetails, position: Int) {
        itemView.isSelected = position == adapter.selectedIndex
        val unitText = itemView.context.getString(R.string.subscribe_for_unit)
        // Any exception while building the text, a format mismatch included, leaves the row empty
        // instead of failing the bind.
        itemText.text = try {
            unitText.format(
                skuDetails.price,
                itemView.context.getString(SubscriptionPeriods.periodLabelRes(skuDetails.subscriptionPeriod))
            )
        } catch (e: Exception) {
            ""
        }
        itemText.typeface = Typeface.DEFAULT_BOLD
        itemView.setOnClickListener(ItemClickListener(adapter, position))

    }
}
