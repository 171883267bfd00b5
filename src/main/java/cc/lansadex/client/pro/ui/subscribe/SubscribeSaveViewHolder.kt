/*
 * Draws a row comparing a SKU with the adapter's reference SKU for its period, or with its own
 * regular price when there is none. bind builds a struck-through old price and a promotional
 * price, each followed by a smaller period label, adds a rounded saving percent and attaches the
 * shared click listener.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import cc.cool.core.data.SubscriptionPeriods
import cc.lansadex.client.pro.R
import com.android.billingclient.api.SkuDetails

class SubscribeSaveViewHolder(val adapter2: SubscribeAdapter, val root: View) :
    SubscribeViewHolder(adapter2, root) {

    private val priceText = root.findViewById<TextView>(R.id.subscribe_item)
    private val periodText = root.findViewById<TextView>(R.id.subscribe_sub_item)
    private val saveText = root.findViewById<TextView>(R.id.subscribe_save_percent)

    override fun bind(skuDetails: SkuDetails, position: Int) {
        val selected = position == adapter2.selectedIndex
        itemView.isSelected = selected
        val targetSku = adapter2.targetSkus.value[skuDetails.subscriptionPeriod]
        // Without a reference SKU, the struck price is the SKU's regular price, and the
        // promotional price is its introductory price or, if empty, the regular price.
        val price = targetSku?.price ?: skuDetails.price
        val promotionalPrice =
            skuDetails.introductoryPrice.ifEmpty { skuDetails.price }

        val priceHtml = price +
            "/ \n" +
            root.context.getString(SubscriptionPeriods.periodLabelRes(targetSku?.subscriptionPeriod ?: skuDetails.subscriptionPeriod))

        val promotionalPriceHtml = promotionalPrice +
            "/ \n" +
            root.context.getString(SubscriptionPeriods.periodLabelRes(skuDetails.subscriptionPeriod))

        val priceSpan: Spannable = SpannableString(priceHtml)
        val promotionalPriceSpan: Spannable = SpannableString(promotionalPriceHtml)
        // Index price.length + 1 ends just after the "/", so the strike covers price and slash,
        // while the space, newline and period label after it are drawn at 80% size.
        priceSpan.setSpan(
            StrikethroughSpan(),
            0, price.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        priceSpan.setSpan(
            RelativeSizeSpan(0.8f),
            price.length + 1, priceHtml.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        promotionalPriceSpan.setSpan(
            RelativeSizeSpan(0.8f),
            promotionalPrice.length + 1, promotionalPriceHtml.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Selected rows show the promotional price in a fixed accent color and its label in white;
        // other rows use subscribe_text_color throughout.
        if (selected) {
            promotionalPriceSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFD12E")),
                0, promotionalPrice.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            promotionalPriceSpan.setSpan(
                ForegroundColorSpan(Color.WHITE),
                promotionalPrice.length + 1, promotionalPriceHtml.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else {
            promotionalPriceSpan.setSpan(
                ForegroundColorSpan(root.context.getColor(R.color.subscribe_text_color)),
                0, promotionalPriceHtml.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Saving in micros is the reference price minus the introductory price, or minus the
        // regular price when the introductory amount is 0; without a reference, it is regular
        // minus introductory.
        val discount = targetSku?.let {
            it.priceAmountMicros - skuDetails.run { if (introductoryPriceAmountMicros == 0L) priceAmountMicros else introductoryPriceAmountMicros }
        } ?: (skuDetails.priceAmountMicros - skuDetails.introductoryPriceAmountMicros)
        // Rounds half up by adding 0.5 before truncating; e.g. reference 10,000,000 and price
        // 6,990,000 micros give 30.1 + 0.5, shown as "30".
        val discountPercent = (discount.toDouble() / (targetSku?.priceAmountMicros
            ?: skuDetails.priceAmountMicros).toDouble() * 100 + 0.5).toInt().toString()
        val discountText = root.context.getString(R.string.subscribe_save_percent)
            .format(discountPercent)
        saveText.text = discountText
        priceText.text = priceSpan
        periodText.text = promotionalPriceSpan

        itemView.setOnClickListener(ItemClickListener(adapter2, position))

    }
}
