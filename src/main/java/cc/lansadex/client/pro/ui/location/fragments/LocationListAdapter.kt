/*
 * Builds the server groups shown on one location tab (USER or VIP) and serves them to an
 * expandable list as groups with their servers as children. buildSelections reloads
 * ProfileWrapper.store, then reads the groups of ProfileDesManager.store. It skips the group named
 * "VIP" and makes a filtered copy of each other group, keeping only groups that still have
 * servers. refresh must run before the list shows new data, because the view methods only read the
 * prepared group list. Views are recycled through convertView, with their holder kept in the view
 * tag.
 */
package cc.lansadex.client.pro.ui.location.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import c.a.a.h.AppSettings
import c.a.a.h.Server
import c.a.a.h.ServerGroup

import cc.cool.core.data.ProfileDesManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.location.fragments.holders.ChildViewHolder
import cc.lansadex.client.pro.ui.location.fragments.holders.GroupViewHolder

class LocationListAdapter(val context: LocationsActivity, val locationGroup: LocationGroup) : BaseExpandableListAdapter() {
    /**
     * Reassigned on every getChildView call, so it only refers to the holder bound most recently.
     */
    lateinit var childViewHolder: ChildViewHolder
    lateinit var groupViewHolder: GroupViewHolder
    /**
     * Filtered copies in display order; positions passed to the view methods index into this list.
     */
    val group = arrayListOf<ServerGroup>()

    fun buildSelections() {
        val wrapper = ProfileDesManager.store
        AppSettings.log("ProfileWrapper", "refresh buildSelections all size = ${wrapper.profile().groups().size}")
        ProfileWrapper.store.reload()
        AppSettings.log("ProfileWrapper", "refresh buildSelections after check hosts all size = ${wrapper.profile().groups().size}")

        this.group.clear()
        wrapper.profile().groups().forEach { item ->
            if (item.name != "VIP") {
                // On the USER tab, a saved selection is checked against the unfiltered servers
                // before any server is removed.
                val findSelectedItem = AppSettings.selectedType() == LocationGroup.USER.toString()
                if (findSelectedItem) findSelectedItem(item)
                val copy = item.copy()
                // A new list lets removeAll below leave item.servers intact, but the Server
                // objects are shared, so the groupId and groupKind writes reach the originals.
                copy.servers = ArrayList(item.servers)
                for (server in copy.servers) {
                    server.groupId = copy.id
                    server.groupKind = copy.groupKind
                }
                // Drop failed servers and servers that don't belong to this tab
                copy.servers.removeAll { des ->
                    if (des.state != NodeState.CloseError) {
                        // For example, a server with vip = 2 is removed on the USER tab and kept
                        // on the VIP tab, while vip = 0 does the opposite. A server in CloseError
                        // state is removed on both tabs.
                        val ret = when (locationGroup) {
                            LocationGroup.USER -> des.vip != 0
                            LocationGroup.VIP -> des.vip == 0
                        }
                        return@removeAll ret
                    }
                    return@removeAll true
                }
                // Groups left with no servers are left out, so no empty headers are shown.
                if (copy.servers.isNotEmpty()) {
                    group.add(copy)
                }
            }
        }
        AppSettings.log("ProfileWrapper", "buildSelections group = $group")
    }

    fun findSelectedItem(item: ServerGroup) {
        val serverId = AppSettings.selectedId()
        val groupId = AppSettings.selectedGroupId()
        // -1 marks auto mode, as written by resetToAuto, so nothing is checked then. Only the
        // group whose id matches the saved group is searched.
        if (serverId != -1L && groupId == item.id) {
            try {
                val findFirst = item.servers.firstOrNull { it.id == serverId }
                if (findFirst == null) {
                    // If the saved server is no longer in its group, the selection falls back to
                    // auto.
                    resetToAuto()
                }
            } catch (e: Exception) {
                resetToAuto()
            }
        }
    }

    fun resetToAuto() {
        AppSettings.setSelectedId(-1)
        AppSettings.setSelectedGroupId(-1)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Server {
        return group[groupPosition].servers[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return group[groupPosition].servers[childPosition].id
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val retView: View
        if (convertView == null) {
            retView = context.layoutInflater
                .inflate(R.layout.view_item_server_mode, parent, false)
            childViewHolder = ChildViewHolder(retView)
            retView.tag = childViewHolder
        } else {
            retView = convertView
            childViewHolder = retView.tag as ChildViewHolder
        }

        // Only the child position is passed, so the holder sees the server's index within its
        // group.
        childViewHolder.bind(group[groupPosition].servers[childPosition], context, isLastChild, position = childPosition, locationGroup = locationGroup)
        return retView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return group[groupPosition].servers.size
    }

    override fun getGroup(groupPosition: Int): ServerGroup {
        return group[groupPosition]
    }

    override fun getGroupCount(): Int {
        return group.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Because hasStableIds returns true, these ids and getChildId's must name the same item
        // across notifyDataSetChanged calls.
        return group[groupPosition].id.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val retView: View
        if (convertView == null) {
            retView = context.layoutInflater
                .inflate(R.layout.view_item_server_head_mode, parent, false)
            groupViewHolder = GroupViewHolder(retView)
            retView.tag = groupViewHolder
        } else {
            retView = convertView
            groupViewHolder = retView.tag as GroupViewHolder
        }
        groupViewHolder.bind(group[groupPosition], context, isExpanded, locationGroup)
        return retView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun refresh() {
        // The data is rebuilt before notifying, so the list re-queries the new group contents.
        buildSelections()
        notifyDataSetChanged()
    }

}
