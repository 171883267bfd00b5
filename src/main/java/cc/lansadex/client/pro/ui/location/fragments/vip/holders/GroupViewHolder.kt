/*
 * Fills one collapsible server-group row from a ServerSelection and wires its favorite and select
 * controls. Favorites and selection are only active when AppSettings reports VIP; otherwise the
 * star is hidden and the select control opens SubscribeActivity. Favorite changes go both to the
 * selection and to ServerManager's stored list, keyed by the server id as a string.
 */
package cc.lansadex.client.pro.ui.location.fragments.vip.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.cool.core.data.ProfileWrapper
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import common.core.kit.manager.AppSettings
import common.core.kit.manager.ServerManager
import common.core.kit.manager.ServerSelection
import common.core.kit.manager.theme.ThemeDrawables

class GroupViewHolder(itemView: View) {
    private val nameView: TextView = itemView.findViewById(R.id.tv_server)
    private val sizeView: TextView = itemView.findViewById(R.id.tv_server_size)
    private val selectView: ImageView = itemView.findViewById(R.id.iv_select)
    private val toggleView: ImageView = itemView.findViewById(R.id.iv_toggle)
    private val countryView: ImageView = itemView.findViewById(R.id.iv_country)
    private val favoriteView: ImageView = itemView.findViewById(R.id.iv_favorite)

    /**
     * isOpened only picks the up or down arrow, so the caller keeps the expanded state. Listeners
     * are set again on every call, replacing those from the view's previous group, so a reused row
     * never acts on an old selection.
     */
    fun bind(selection: ServerSelection, context: LocationsActivity, isOpened: Boolean) {
        nameView.text = selection.displayName(context).toString()
        // The spaces and parentheses are part of the label; for example, three servers show as "
        // (3) ".
        sizeView.text = " (${selection.servers().size}) "
        countryView.setImageResource(selection.flagResId())
        toggleView.visibility = View.VISIBLE
        if (!isOpened) {
            toggleView.setImageResource(R.drawable.ic_location_item_down)
        } else {
            toggleView.setImageResource(R.drawable.ic_location_item_up)
        }

        val appStyle = AppSettings.current().appStyle()
        val locationEnable = AppSettings.current().isVip()
        if (locationEnable) {
            if (selection.isFavorite()) {
                favoriteView.setImageResource(R.drawable.ic_favorite)
            } else {
                favoriteView.setImageResource(R.drawable.ic_unfavorite)
            }
            favoriteView.visibility = View.VISIBLE
        } else {
            favoriteView.visibility = View.GONE
        }
        // The flag is flipped first and then read back, so the icon and the ServerManager write
        // both follow the new state.
        favoriteView.setOnClickListener {
            selection.setFavorite(!selection.isFavorite())
            if (selection.isFavorite()) {
                favoriteView.setImageResource(R.drawable.ic_favorite)
                ServerManager.addFavoriteServer("${selection.serverId()}")
            } else {
                favoriteView.setImageResource(R.drawable.ic_unfavorite)
                // Works on a copy so the stored list can be cleared and refilled with every other
                // id, in its original order.
                val favoriteGroups = ServerManager.favoriteServers().toMutableList()
                // Rebuild the stored favorites without this server
                favoriteGroups.removeAll { "${selection.serverId()}" == it }
                ServerManager.clearFavoriteServers()
                favoriteGroups.forEach {
                    ServerManager.addFavoriteServer(it)
                }
            }
        }
        selectView.setImageDrawable(ThemeDrawables.drawable(appStyle, context, "location_item_selector"))
        // A check mark needs all three: the group's id equals the stored selection, the user is
        // VIP, and the profile is not auto-selected.
        selectView.isSelected = ServerManager.selectedServerId() == selection.serverId() && locationEnable && !ProfileWrapper.isAutoSelected()
        selectView.setOnClickListener {
            if (locationEnable) {
                context.selectServer(selection)
            } else {
                SubscribeActivity.start(context, "GroupViewHolder")
            }
        }
    }
}
