/*
 * Routes taps on location views by the action code fixed at construction: it either hands
 * NodeManager's selected node to the host LocationsActivity or starts the subscribe flow with the
 * source tag "LocationFragment".
 */
package cc.lansadex.client.pro.ui.location.fragments.location

import android.view.View
import cc.cool.core.data.NodeManager
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

// Action 0 picks the currently selected node; any other action opens the subscription screen
class LocationClickListener(private val fragment: CountryLocationFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // requireActivity throws if the fragment is detached, and the cast requires the
                // host to be a LocationsActivity.
                val item = NodeManager.INSTANCE.selectedNode()
                (fragment.requireActivity() as LocationsActivity).selectNode(item)
            }

            1 -> {
                SubscribeActivity.launcher.startSubscribe(fragment.requireActivity(), "LocationFragment")
            }

            else -> {
                SubscribeActivity.launcher.startSubscribe(fragment.requireActivity(), "LocationFragment")
            }
        }
    }
}
