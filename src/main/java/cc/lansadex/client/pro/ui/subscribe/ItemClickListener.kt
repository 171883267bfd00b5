/*
 * Marks the tapped row selected in the adapter, reports its SKU (or null past the list's end),
 * then redraws every row.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.view.View

internal class ItemClickListener(private val adapter: SubscribeAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        adapter.onSkuSelected.invoke(if (position < adapter.skus.size) adapter.skus[position] else null)
        adapter.notifyDataSetChanged()
    }

}
