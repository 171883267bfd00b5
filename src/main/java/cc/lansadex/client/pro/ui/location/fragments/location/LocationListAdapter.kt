/*
 * Feeds an expandable list of server locations to LocationsActivity. refresh builds the data on an
 * IO coroutine. Country groups are copied from NodeManager's pending nodes and stripped of
 * unusable nodes and empty children, and VIP users also get a leading favorites group made from
 * saved favorite ids. The result is swapped into groups on the UI thread, and the getView methods
 * bind rows from groups, reusing row views through their tags.
 */
package cc.lansadex.client.pro.ui.location.fragments.location

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.fragment.app.a_2
import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppConfig
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.NodeManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.Config
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.CompanionData
import cc.lansadex.client.pro.ui.location.LocationsActivity
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import location.LocationViewHolder as LocationChildViewHolder
import location.ChildViewHolder as LocationGroupViewHolder
import location.LocationSelectListener
import location.ServerClickListener
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

class LocationListAdapter(val context: LocationsActivity) : BaseExpandableListAdapter() {

    /**
     * Top-level rows and, through their children, the child rows; refresh is the only code that
     * changes this list, and it does so on the UI thread.
     */
    private val groups = ArrayList<NodeGroup>()
    /**
     * One favorites group reused across refreshes; buildFavoritesSelections refills its children
     * in place.
     */
    private val favoriteGroup by lazy {
        NodeGroup(
            context.getString(R.string.favorite), "FAVORITE", R.drawable.ic_country_favorite, 0,
            CopyOnWriteArrayList(), -2000, CopyOnWriteArrayList(), 0
        )
    }

    /**
     * Builds groups from the children of the pending entry whose type is 1 and whose name is
     * "country", ignoring case; with no such entry the result is empty.
     */
    private fun buildSelections(): MutableList<NodeGroup> {
        val selected = mutableListOf<NodeGroup>()
        val profile = ProfileWrapper.instance
        CoolProHelper.ensureNodesLoaded()
        val favs = RuleTarget.getFavorites()
        val countryGroup = NodeManager.INSTANCE.pendingNodes.find {
            it.type == 1 && it.name.lowercase() == "country"
        } ?: return selected
        AppStyleManager.isVip()
        val isVip = AppStyleManager.isVip()
        for (parent in countryGroup.children) {
            val mGroup = parent.copy()
            val remove = hashSetOf<NodeGroup>()
            for (child in mGroup.children) {
                val mChild = child.copy()
                // Nodes that are unknown or closed are dropped from the child
                val remainNodes = hashSetOf<Long>()
                for (nodeId in mChild.nodeIds) {
                    val node = NodeManager.INSTANCE.combinedNodes()[nodeId]
                    if (node != null && node.getNodeState() != NodeState.CloseError) continue
                    remainNodes.add(nodeId)
                }
                child.expanded = favs.contains(mChild.groupId.toString())
                mChild.nodeIds.removeAll(remainNodes)
                // Emptied children are collected here and removed after this loop, matched by
                // groupId, rather than while mGroup.children is being iterated.
                if (mChild.nodeIds.isEmpty()) remove.add(mChild)
            }
            remove.forEach { group ->
                val find = mGroup.children.find { it.groupId == group.groupId }
                find?.let { mGroup.children.remove(it) }
            }
            if (mGroup.children.isEmpty()) continue
            // The children go to a_2.w in a separate mutable list that is then written back; each
            // call runs only while more than one child is present, with codes 6 and 7 for VIP
            // users, 8 and 9 otherwise, then 10 for all.
            val temChildren = mGroup.children.toMutableList()
            if (isVip) {
                if (temChildren.size > 1) a_2.w(6, temChildren)
                if (temChildren.size > 1) a_2.w(7, temChildren)
            } else {
                if (temChildren.size > 1) a_2.w(8, temChildren)
                if (temChildren.size > 1) a_2.w(9, temChildren)
            }
            if (temChildren.size > 1) a_2.w(10, temChildren)
            mGroup.children.clear()
            mGroup.children.addAll(temChildren)
            if (isVip) {
                // Only VIP users lose children of weight 0; for others, getChildView marks
                // children with positive weight with the VIP icon.
                mGroup.children.removeAll { it.weight == 0 }
            }
            if (mGroup.getNodeIds().isEmpty()) continue
            // Children of a parent named "free" are marked checked, so getChildView shows them
            // with a country icon and a description, as it does for selected items.
            when (mGroup.name.lowercase()) {
                "free" -> mGroup.children.forEach { it.checked = true }
                else -> {
                }
            }
            selected.add(mGroup)
        }
        return selected
    }

    /**
     * Uses RuleTarget's favorite ids in stored order, with duplicates dropped by the
     * LinkedHashSet; each id must parse as an Int.
     */
    private fun buildFavoritesSelections(): MutableList<NodeGroup> {
        val favs = RuleTarget.getFavorites().toCollection(LinkedHashSet())
        val favorites = mutableListOf<NodeGroup>()
        favs.forEach { id ->
            val groupId = id.toInt()
            // A pending group with this id is copied and flagged expanded and selected; otherwise
            // the cached JSON is tried, and an id found in neither is skipped.
            val common = NodeManager.INSTANCE.pendingNodes.find { it.groupId == groupId }
            if (common == null) {
                loadCacheGroup(groupId)?.let { cache ->
                    favorites.add(cache)
                }
            } else {
                val find = common.copy()
                find.expanded = true
                find.selected = true
                favorites.add(find)
            }
        }
        // favoriteGroup's children change only on the UI thread, where the adapter reads them; the
        // returned list may therefore hold it before these children are filled.
        context.runOnUiThread {
            favoriteGroup.children.clear()
            favoriteGroup.children.addAll(favorites)
            notifyDataSetChanged()
        }
        val favoriteShows = mutableListOf<NodeGroup>()
        favoriteShows.add(favoriteGroup)
        return favoriteShows
    }

    /**
     * Rebuilds a favorite from the JSON stored under its id. The flag is uppercased to look up the
     * icon, with the "UNKNOWN" icon as fallback; any exception, including a missing fallback icon,
     * gives null.
     */
    private fun loadCacheGroup(id: Int): NodeGroup? {
        val cache = RuleTarget.getCacheSp().getString(id.toString(), null)
        try {
            val json = JSONObject(cache)
            val name = json.optString("name")
            val flag = json.optString("flag")
            val icon = Config.country_image[flag.uppercase()] ?: Config.country_image["UNKNOWN"]!!
            val cGroupId = json.optInt("groupId")
            val group = NodeGroup(name, flag, icon, 0, CopyOnWriteArrayList(), cGroupId, CopyOnWriteArrayList(), 0)
            group.expanded = true
            group.selected = true
            return group
        } catch (e: Exception) {
            return null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        GlobalScope.launch(Dispatchers.IO) {
            val selects = buildSelections()
            val hasFavorite = AppStyleManager.isVip()
            // selects is never null, so favorites are built only for VIP users; they go before the
            // country groups.
            val favorites = selects.takeIf { hasFavorite }?.let { buildFavoritesSelections() }
            context.runOnUiThread {
                groups.clear()
                favorites?.let { groups.addAll(it) }
                groups.addAll(selects)
                notifyDataSetChanged()
            }
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): NodeGroup {
        return groups[groupPosition].children[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are node group ids, and group ids are the groups' own node group ids.
        return groups[groupPosition].children[childPosition].groupId.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int, isLastChild: Boolean,
        convertView: View?, parent: ViewGroup?
    ): View {
        // A new view stores its holder in its tag and a reused view gets its holder back from
        // there; every field below is set again because the row may have shown another item.
        var view = convertView
        if (view == null) {
            view = context.layoutInflater.inflate(R.layout.view_item_server_child, parent, false)
            childViewHolder = LocationChildViewHolder(view)
            view.tag = childViewHolder
        } else childViewHolder = view.tag as LocationChildViewHolder

        val holder = childViewHolder
        val item = groups[groupPosition].children[childPosition]
        val ctx = context
        val style = AppStyleManager.getAppStyle()
        if (item.selected || item.checked) {
            holder.countryIcon.setImageResource(item.sortOrder)
            holder.countryIcon.visibility = View.VISIBLE
            holder.pointIcon.visibility = View.GONE
            if (item.desc.isEmpty()) {
                holder.serverName.text = item.getDisplayName(ctx)
            } else {
                val firstLine = item.getDisplayName(ctx)
                // The description is used as a key into AppConfig.countryCities and is shown
                // unchanged when no entry exists.
                val secondLine = item.desc.takeIf { it.isNotEmpty() }?.let { AppConfig.countryCities.opt(it)?.toString() ?: it } ?: item.desc
                val text = "$firstLine\n$secondLine"
                // The second line is drawn smaller than the name
                val spannable = SpannableString(text)
                // Skips the name and the newline: for a five-character name the 0.75 size starts
                // at index 6 and runs to the end of the text.
                val tagPosition = firstLine.length + 1
                val sizeSpan = RelativeSizeSpan(0.75f)
                spannable.setSpan(sizeSpan, tagPosition, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.serverName.text = spannable
            }
        } else {
            holder.countryIcon.visibility = View.GONE
            holder.pointIcon.visibility = View.VISIBLE
            holder.serverName.text = item.getDisplayName(ctx)
        }
        // The VIP style shows the select icon and picks the status icon from the best ping: full
        // for LimitError, a signal level from the minimum ping for Normal, gray otherwise. Other
        // styles hide the select icon and show the VIP icon first for any item with positive
        // weight.
        if (style == AppStyle.Vip) {
            holder.selectIcon.visibility = View.VISIBLE
            when {
                item.getBestPingResult().state == NodeState.LimitError -> holder.vipIcon.setImageResource(R.drawable.ic_location_full)
                item.getBestPingResult().state == NodeState.Normal -> holder.vipIcon.setImageResource(CompanionData.signalIconForPing(item.getMinPing()))
                else -> holder.vipIcon.setImageResource(R.drawable.ic_signal_gray)
            }
        } else {
            holder.selectIcon.visibility = View.GONE
            when {
                item.weight > 0 -> holder.vipIcon.setImageResource(R.drawable.ic_location_vip)
                item.getBestPingResult().state == NodeState.LimitError -> holder.vipIcon.setImageResource(R.drawable.ic_location_full)
                item.getBestPingResult().state == NodeState.Normal -> holder.vipIcon.setImageResource(CompanionData.signalIconForPing(item.getMinPing()))
                else -> holder.vipIcon.setImageResource(R.drawable.ic_signal_gray)
            }
        }
        // The child whose groupId equals RuleTarget's current group id gets the selected
        // background.
        holder.layout.setBackground(
            AppStyleManager.getAppStyle().getDrawableByStyle(ctx,
                if (RuleTarget.getGroupId() == item.groupId) "rp_item_selected_group_view"
                else "rp_item_child_view"
            )
        )
        val groupId = item.groupId.toString()
        holder.selectIcon.isSelected = item.expanded
        // Listeners are set on every bind so a recycled row does not keep those of its previous
        // item.
        holder.selectIcon.setOnClickListener(LocationSelectListener(item, groupId, holder, this))
        holder.layout.setOnClickListener(ServerClickListener(item, ctx, 0))
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].children.size
    }

    override fun getGroup(groupPosition: Int): NodeGroup {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groups[groupPosition].groupId.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup?
    ): View {
        var view = convertView
        if (view == null) {
            view = context.layoutInflater.inflate(R.layout.view_item_server_group, parent, false)
            groupViewHolder = LocationGroupViewHolder(view)
            view.tag = groupViewHolder
        } else groupViewHolder = view.tag as LocationGroupViewHolder

        val holder = groupViewHolder
        val item = groups[groupPosition]
        val ctx = context
        holder.serverName.text = item.getDisplayName(ctx).toString()
        // The child count is passed as a string, so a group with 3 children formats locations_num
        // with "3".
        holder.subServerName.text = ctx.getString(R.string.locations_num).format(item.children.size.toString())
        holder.countryIcon.setImageResource(item.sortOrder)
        holder.toggleIcon.visibility = View.VISIBLE
        if (!isExpanded) holder.toggleIcon.setImageResource(R.drawable.ic_location_item_down)
        else holder.toggleIcon.setImageResource(R.drawable.ic_location_item_up)
        holder.layout.setBackground(AppStyleManager.getAppStyle().getDrawableByStyle(ctx, "rp_item_group_view"))
        return view
    }

    /**
     * Ids for both groups and children come from groupId, so they stay stable across refreshes
     * only while each item keeps the same groupId.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Holders of the most recently bound rows, assigned before each use; reading them before any
     * row is built throws.
     */
    lateinit var childViewHolder: LocationChildViewHolder
    lateinit var groupViewHolder: LocationGroupViewHolder
}
