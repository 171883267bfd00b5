/*
 * Binds the row offering more free locations. Its visibility comes from
 * LocationFreeListAdapter.emptyVisibility(), and a hidden row is collapsed to zero height. A shown
 * row gets its height back if needed, plus a click that starts a reward ad whose callback rebuilds
 * the adapter asynchronously.
 */
package cc.lansadex.client.pro.ui.location.fragments.free.holders

import android.view.View
import cc.cool.core.ads.AdController
import cc.lansadex.client.pro.ui.location.fragments.free.LocationFreeListAdapter
import cc.lansadex.client.pro.ui.noads.NoAdsActivity

class GetMoreHolder(itemView: View) : BaseLocationFreeHolder(itemView) {

    override fun bind(adapter: LocationFreeListAdapter) {
        itemView.visibility = LocationFreeListAdapter.emptyVisibility()
        itemView.visibility.also {
            if (it == View.GONE) {
                // Zeroing the height and reassigning layoutParams requests a new layout, and the
                // else branch relies on this zero height to know it must restore the row.
                itemView.layoutParams.run {
                    this.height = 0
                    itemView.layoutParams = this
                }
            } else {
                // This checks the measured height, not the layout param. For example, at density
                // 2.75 the restored height is 55 * 2.75 = 151.25, truncated to 151 px.
                if (itemView.height == 0) {
                    itemView.layoutParams.run {
                        this.height =
                            (55 * adapter.activity.resources.displayMetrics.density).toInt()
                        itemView.layoutParams = this
                    }
                }
                itemView.setOnClickListener {
                    onGetMoreClick(adapter, it)
                }
            }
        }
    }

    companion object {
        /**
         * Uses the "reward_node" placement and builds the no-ads action from the same ad source
         * passed to the reward call.
         */
        private fun onGetMoreClick(adapter: LocationFreeListAdapter, v: View) {
            // Show a reward ad, then rebuild the list
            AdController.showReward(
                adapter.activity,
                "reward_node",
                adapter.activity.adHelper().adSource(),
                NoAdsActivity.noAdsAction(
                    adapter.activity,
                    adapter.activity.adHelper().adSource().sourceName(),
                    adapter.activity.adHelper().adSource(),
                ),
                adapter.activity.adHelper().adListener()
            ) {
                // The list is rebuilt only in the callback passed to showReward.
                adapter.rebuildAsync()
            }
        }
    }

}
