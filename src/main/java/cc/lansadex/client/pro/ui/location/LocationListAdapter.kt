/*
 * Shows server profiles for LocationsActivity as an expandable list, with each ProfileGroup as a
 * header row and its servers as child rows. Both row kinds are recycled through convertView: a
 * freshly inflated view gets a holder stored in its tag, and a reused view takes its holder back
 * from that tag. Callers replace all data at once through notifyDataSetChanged(profiles), which
 * refills the internal list and triggers a full redraw.
 */
package cc.lansadex.client.pro.ui.location

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.holders.ChildViewHolder
import cc.lansadex.client.pro.ui.location.holders.GroupViewHolder

import f.a.a.h.ProfileGroup
import f.a.a.h.Server

import java.util.ArrayList

class LocationListAdapter(private val context: LocationsActivity) : BaseExpandableListAdapter() {

    /**
     * The adapter's own list, changed only by notifyDataSetChanged(profiles), so later edits to
     * the caller's list are not shown until that method is called again.
     */
    private val group = arrayListOf<ProfileGroup>()

    /**
     * Reassigned on every getGroupView call, so it only refers to the row being bound during that
     * call.
     */
    lateinit var groupViewHolder: GroupViewHolder
    lateinit var childViewHolder: ChildViewHolder

    override fun hasStableIds(): Boolean = true
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    /**
     * A child's id is its server's own id rather than its position within the group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        group[groupPosition].servers[childPosition].id

    override fun getGroupCount(): Int = group.size
    override fun getGroup(groupPosition: Int): ProfileGroup = group[groupPosition]
    override fun getChildrenCount(groupPosition: Int): Int = group[groupPosition].servers.size
    override fun getChild(groupPosition: Int, childPosition: Int): Server =
        group[groupPosition].servers[childPosition]

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        val view = if (convertView == null) {
            context.layoutInflater.inflate(R.layout.view_item_server_head_mode, parent, false)
                .apply { groupViewHolder = GroupViewHolder(this)
                    this?.tag = groupViewHolder }

        } else {
            // A recycled header reuses the holder that was attached when it was first inflated.
            groupViewHolder = convertView.tag as GroupViewHolder
            convertView
        }

        // Binding runs for both new and recycled rows, so a reused view shows the current group
        // and its expanded state.
        groupViewHolder.bind(group[groupPosition], context, isExpanded)

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        val view = if (convertView == null) {
            context.layoutInflater.inflate(R.layout.view_item_server_mode, parent, false)
                .apply { childViewHolder = ChildViewHolder(this)
                    this?.tag = childViewHolder }
        } else {
            childViewHolder = convertView.tag as ChildViewHolder
            convertView
        }

        // Passes isLastChild and childPosition so the holder can style a row by its place in the
        // group.
        childViewHolder.bind(
            group[groupPosition].servers[childPosition],
            context,
            isLastChild,
            position = childPosition
        )
        return view!!
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(profiles: ArrayList<ProfileGroup>) {
        // The list is cleared before adding so it ends up exactly equal to profiles, and an empty
        // list leaves zero groups.
        this.group.clear()
        this.group.addAll(profiles)
        notifyDataSetChanged()
    }
}
