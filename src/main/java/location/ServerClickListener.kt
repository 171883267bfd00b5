/*
 * Handles a tap on a node row. If the group's weight is positive and the user is not VIP, the
 * subscribe screen opens. Otherwise the best ping result decides whether the node is chosen or a
 * toast says the server is full or not available. Both type branches run the same steps and differ
 * only in the source tag passed to the subscribe screen.
 */
package location

import android.view.View
import android.widget.Toast
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

/**
 * 节点按钮监听
 */
class ServerClickListener(
    private val selection: NodeGroup,
    private val activity: LocationsActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 sends the tag "ChildViewHolder"; any other value sends "SpecialChildViewHolder".
        when (type) {
            0 -> {
                // Any weight above zero needs VIP. A weight of zero or less skips the check, and
                // so does a VIP user.
                if (selection.weight > 0) {
                    if (!AppStyleManager.isVip()) {
                        SubscribeActivity.launch(activity, "ChildViewHolder")
                        return
                    }
                }
                // Only the Normal state leads to chooseNode. Every state other than LimitError and
                // Normal gets the generic unavailable toast. getBestPingResult may be called twice
                // here.
                if (selection.getBestPingResult().state == NodeState.LimitError) {
                    Toast.makeText(activity, activity.getString(R.string.server_full), Toast.LENGTH_SHORT).show()
                } else if (selection.getBestPingResult().state == NodeState.Normal) {
                    activity.chooseNode(selection)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.not_available), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (selection.weight > 0) {
                    if (!AppStyleManager.isVip()) {
                        SubscribeActivity.launch(activity, "SpecialChildViewHolder")
                        return
                    }
                }
                if (selection.getBestPingResult().state == NodeState.LimitError) {
                    Toast.makeText(activity, activity.getString(R.string.server_full), Toast.LENGTH_SHORT).show()
                } else if (selection.getBestPingResult().state == NodeState.Normal) {
                    activity.chooseNode(selection)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.not_available), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
