/*
 * Feeds an ExpandableListView with special server groups taken from NodeManager's pending nodes,
 * each with child locations that can be picked. refresh builds the list on an IO coroutine through
 * buildSelections. That method keeps enabled groups named special, then passes each of their
 * children to buildProtocolGroup or buildCommonGroup to drop closed nodes, mark favourites and
 * sort. The result replaces the groups list on the UI thread, and the get*View methods then draw
 * rows from it, styled by the current AppStyle and the saved group selection.
 */
package cc.lansadex.client.pro.ui.location.fragments.special

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.NodeManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.CompanionData
import cc.lansadex.client.pro.ui.location.LocationsActivity
import app.location.LocationClickListener
import app.location.LocationViewHolder
import app.location.ToggleViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.launch
import location.ServerClickListener

class SpecialListAdapter(val context: LocationsActivity) : BaseExpandableListAdapter() {
    /**
     * Replaced only inside refresh's UI-thread block, the same thread the list calls the get
     * methods on.
     */
    private val groups = ArrayList<NodeGroup>()
    /**
     * Both holders are reassigned on every getGroupView or getChildView call and only refer to the
     * row being bound.
     */
    lateinit var groupViewHolder: ToggleViewHolder
    lateinit var childViewHolder: LocationViewHolder

    /**
     * Ids come from each NodeGroup's groupId, so they follow the item rather than its position.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroup(groupPosition: Int): NodeGroup {
        return groups[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groups[groupPosition].groupId.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        val group = groups[groupPosition]
        val view = convertView
            ?: context.layoutInflater.inflate(R.layout.view_item_special_server_group, parent, false)

        // A new row gets a new holder stored in its tag; a recycled row reuses the holder from its
        // tag, so views are not looked up again.
        if (convertView == null) {
            groupViewHolder = ToggleViewHolder(view)
            view.tag = groupViewHolder
        } else {
            groupViewHolder = view.tag as ToggleViewHolder
        }

        groupViewHolder.serverText.text = group.getDisplayName(context).toString()
        // sortOrder is used directly as the drawable resource id of the icon.
        groupViewHolder.countryIcon.setImageResource(group.sortOrder)
        groupViewHolder.toggleIcon.visibility = View.VISIBLE
        // A collapsed group shows the down arrow and an expanded one the up arrow, in place of the
        // indicator the fragment removed.
        if (!isExpanded) {
            groupViewHolder.toggleIcon.setImageResource(R.drawable.ic_location_item_down)
        } else {
            groupViewHolder.toggleIcon.setImageResource(R.drawable.ic_location_item_up)
        }
        val background = AppStyleManager.getAppStyle().getDrawableByStyle(context, "rp_item_group_view")
        groupViewHolder.itemLayout.background = background
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].children.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): NodeGroup {
        return groups[groupPosition].children[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return groups[groupPosition].children[childPosition].groupId.toLong()
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val group = groups[groupPosition]
        val child = group.children[childPosition]

        val view = convertView ?: context.layoutInflater.inflate(
            R.layout.view_item_special_server_child,
            parent, false
        )

        if (convertView == null) {
            childViewHolder = LocationViewHolder(view)
            view.tag = childViewHolder
        } else {
            childViewHolder = view.tag as LocationViewHolder
        }

        val style = AppStyleManager.getAppStyle()
        childViewHolder.serverText.text = child.getDisplayName(context)
        childViewHolder.countryIcon.setImageResource(child.sortOrder)
        if (child.desc.isNotEmpty()) {
            childViewHolder.tipsText.text = child.desc
            childViewHolder.tipsText.visibility = View.VISIBLE
        } else {
            childViewHolder.tipsText.visibility = View.GONE
        }

        // In the VIP style every child shows the select icon, and its badge comes only from the
        // best ping state: full for LimitError, a signal level from the minimum ping for Normal,
        // gray otherwise.
        val vip = style == AppStyle.Vip
        if (vip) {
            childViewHolder.selectIcon.visibility = View.VISIBLE
            if (child.getBestPingResult().state == NodeState.LimitError) {
                childViewHolder.vipIcon.setImageResource(R.drawable.ic_location_full)
            } else if (child.getBestPingResult().state == NodeState.Normal) {
                childViewHolder.vipIcon.setImageResource(
                    CompanionData.signalIcon(
                        child.getMinPing()
                    )
                )
            } else {
                childViewHolder.vipIcon.setImageResource(R.drawable.ic_signal_gray)
            }
        } else {

            // Other styles hide the select icon, and a child with weight above zero shows the VIP
            // badge ahead of any ping-based badge.
            childViewHolder.selectIcon.visibility = View.GONE
            if (child.weight > 0) {
                childViewHolder.vipIcon.setImageResource(R.drawable.ic_location_vip)
            } else if (child.getBestPingResult().state == NodeState.LimitError) {
                childViewHolder.vipIcon.setImageResource(R.drawable.ic_location_full)
            } else if (child.getBestPingResult().state == NodeState.Normal) {
                childViewHolder.vipIcon.setImageResource(
                    CompanionData.signalIcon(
                        child.getMinPing()
                    )
                )
            } else {
                childViewHolder.vipIcon.setImageResource(R.drawable.ic_signal_gray)
            }
        }

        // The child whose groupId matches the saved group id gets the selected background instead
        // of the plain child background.
        val selected = LocalConfig.getGroupId() == child.groupId
        val d = AppStyleManager.getAppStyle().getDrawableByStyle(
            context,
            if (selected) "rp_item_selected_group_view" else "rp_item_child_view"
        )
        childViewHolder.itemLayout.background = d

        val key = child.groupId.toString()

        // expanded was set while building from whether the favourites list holds this groupId as a
        // string, the same form as key.
        val expand = child.expanded
        childViewHolder.selectIcon.isSelected = expand
        childViewHolder.selectIcon.setOnClickListener(LocationClickListener(childViewHolder, child, key))

        val click = ServerClickListener(child, context, 1)

        childViewHolder.itemLayout.setOnClickListener(click)
        return view
    }

    /**
     * Builds on Dispatchers.IO, then on the UI thread clears and refills groups, notifies the list
     * and runs callback, so callback only runs after the new data is in place.
     */
    fun refresh(callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val groups = buildSelections()
            context.runOnUiThread {
                this@SpecialListAdapter.groups.clear()
                this@SpecialListAdapter.groups.addAll(groups)
                notifyDataSetChanged()
                callback()
            }
        }
    }

    private fun buildSelections(): List<NodeGroup> {
        val items = ArrayList<NodeGroup>()
        val specialGroups = ArrayList<NodeGroup>()

        val profile = ProfileWrapper.instance
        // Called before pendingNodes and the favourites are read.
        CoolProHelper.ensureNodesLoaded()
        val ids = LocalConfig.getFavorites()

        for (group in NodeManager.INSTANCE.pendingNodes) {
            // Only groups with status 1 whose name is special in any letter case are kept, e.g.
            // Special or SPECIAL.
            if (group.status == 1 && group.name.lowercase() == "special") {
                specialGroups.add(group)
            }
        }
        CoolProHelper.checkGroupNode()
        val vip = AppStyleManager.isVip()
        for (group in specialGroups) {
            for (child in group.children) {
                // Children named SPORT or VIDEO always go through buildCommonGroup; any other
                // child is kept only if its protocol equals the selected node state ignoring case,
                // otherwise it yields null and is skipped.
                val node: NodeGroup? = if (child.name != "SPORT" && child.name != "VIDEO") {
                    if (child.protocol.lowercase() == LocalConfig.getNodeSelectedState().lowercase()) {
                        buildProtocolGroup(child, vip, ids)
                    } else {
                        null
                    }

                } else {
                    buildCommonGroup(child, vip, ids)
                }

                if (node != null) {
                    // A built group with no node ids of its own is dropped, even if some of its
                    // children kept nodes.
                    if (node.nodeIds.isNotEmpty()) {
                        items.add(node)
                    }
                }
            }
        }
        return items
    }

    private fun buildProtocolGroup(
        group: NodeGroup, vip: Boolean, ids: ArrayList<String>
    ): NodeGroup {
        val g = group.copy()

        // Loops over a snapshot so children can be removed from g.children inside the loop; the
        // node id list is also copied so ids can be removed while scanning it.
        for (c in ArrayList(g.children)) {
            val child = c.copy()
            // Only ids whose node is known and in CloseError are removed; unknown ids stay, unlike
            // in buildCommonGroup.
            for (id in ArrayList(child.nodeIds)) {
                val node = NodeManager.INSTANCE.combinedNodes()[id]
                if (node != null) {
                    if (node.getNodeState() == NodeState.CloseError) {
                        child.nodeIds.remove(id)
                    }
                }
            }
            // The favourite mark goes on c, the entry still held in g.children, and a child left
            // with no ids is removed from g.
            c.expanded = ids.contains(child.groupId.toString())
            if (child.nodeIds.isEmpty()) {
                g.children.remove(c)
            }
        }

        val list = ArrayList(g.children)

        // sortBy is stable, so the last sort sets the main order and earlier ones break ties: for
        // VIP the result is by level, then ping state, then minimum ping; e.g. two level-1 Normal
        // children end up ordered by ping.
        if (vip) {
            if (list.size > 1) list.sortBy { it.getMinPing() }
            if (list.size > 1) list.sortBy { it.getBestPingResult().state }
        } else {
            if (list.size > 1) list.sortBy { it.getMinPing() }
        }

        if (list.size > 1) list.sortBy { it.level }

        g.children.clear()
        g.children.addAll(list)

        // VIP users only get the VIP servers
        if (vip) {
            // Runs after sorting; removeAll keeps the order of the children that remain.
            g.children.removeAll { it.weight == 0 }
        }
        return g
    }

    private fun buildCommonGroup(group: NodeGroup, vip: Boolean, ids: ArrayList<String>): NodeGroup {
        val g = group.copy()
        // Children to drop are collected first and removed after the loop, because g.children is
        // being iterated.
        val removedChildes = HashSet<NodeGroup>()

        for (c in g.children) {
            val child = c.copy()
            val removed = HashSet<Long>()
            // Only known nodes that are not closed are kept
            for (id in child.nodeIds) {
                val node = NodeManager.INSTANCE.combinedNodes()[id]
                if (node != null && node.getNodeState() != NodeState.CloseError) continue

                removed.add(id)
            }
            c.expanded = ids.contains(child.groupId.toString())
            // Removed after the scan because child.nodeIds is being iterated above.
            child.nodeIds.removeAll(removed)
            if (child.nodeIds.isEmpty()) {
                removedChildes.add(child)
            }
        }
        // Removal matches by groupId because the set holds copies, not the entries in g.children.
        for (g1 in removedChildes) {
            val g2 = g.children.firstOrNull { it.groupId == g1.groupId }
            if (g2 != null) g.children.remove(g2)
        }

        // A group with no children left skips sorting and is returned empty.
        if (g.children.isNotEmpty()) {
            val list = ArrayList(g.children)

            if (vip) {
                // With stable sorts, the state order only breaks ties in minimum ping, and level
                // is applied last as the main key: VIP children end up ordered by level, then
                // minimum ping, then state descending.
                if (list.size > 1) list.sortByDescending { it.getBestPingResult().state }
                if (list.size > 1) list.sortBy { it.getMinPing() }
            } else {
                if (list.size > 1) list.sortBy { it.getMinPing() }
            }
            if (list.size > 1) list.sortBy { it.level }

            g.children.clear()
            g.children.addAll(list)

            // VIP users only get the VIP servers
            if (vip) {
                g.children.removeAll { it.weight == 0 }
            }
        }
        return g
    }
}
