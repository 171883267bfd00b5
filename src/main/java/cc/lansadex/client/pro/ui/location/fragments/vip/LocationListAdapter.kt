/*
 * Expandable list adapter over non-VIP server groups. buildSelections reads the groups after
 * ProfileWrapper.checkHosts, drops VIP groups and CloseError nodes, copies nodes with group info
 * and a sort level, sorts nodes and groups, and marks saved groups as selected. refresh runs that
 * build on an IO coroutine and swaps the result into the backing list on the UI thread. The
 * getters and view methods read only that list, so it stays empty, and counts stay zero, until the
 * first refresh finishes.
 */
package cc.lansadex.client.pro.ui.location.fragments.vip

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import cc.cool.core.data.ProfileDesManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.ServerManager
import cc.cool.core.data.ServerNode
import cc.cool.core.data.ServerSelection
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.LocationGroup
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.location.fragments.vip.holders.ChildViewHolder
import cc.lansadex.client.pro.ui.location.fragments.vip.holders.GroupViewHolder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationListAdapter(
    val context: LocationsActivity,
    private val locationGroup: LocationGroup
) : BaseExpandableListAdapter() {
    /**
     * Backing list for every getter; it is only replaced inside refresh's UI-thread block.
     */
    private val group = arrayListOf<ServerSelection>()
    /**
     * These hold the holder of the row bound last and are reassigned on each getGroupView or
     * getChildView call.
     */
    lateinit var groupViewHolder: GroupViewHolder
    lateinit var childViewHolder: ChildViewHolder
    /**
     * Builds a new list without touching group, so it can run off the main thread as refresh does.
     */
    fun buildSelections(): List<ServerSelection> {
        val groupMap = arrayListOf<ServerSelection>()
        val profileDes = ProfileDesManager
        ServerManager.log(
            "ProfileWrapper",
            "refresh buildSelections all size = ${profileDes.instance().groups().size}"
        )
        // The size logs before and after this call allow the group count to be compared around
        // checkHosts.
        ProfileWrapper.checkHosts()
        ServerManager.log(
            "ProfileWrapper",
            "refresh buildSelections after check hosts all size = ${profileDes.instance().groups().size}"
        )
        val selectedHosts = ServerManager.selectedHosts()

        profileDes.instance().groups().forEach { host ->
            if (host.type != "VIP") {
                // This runs on the unfiltered servers, so a saved node in CloseError state still
                // counts as found here.
                findSelectedItem(host)
                // The copy gets a rebuilt servers list below, leaving host.servers itself
                // unreplaced.
                val el = host.copy().also {
                    val list = ArrayList<ServerNode>()
                    val selectingNode = host.servers.filter { item ->
                        (item.state != NodeState.CloseError)
                    }
                    selectingNode.forEach { node ->
                        val n = node.copy().also {
                            it.groupId = host.id
                            it.groupName = host.groupName
                            // Example with a threshold of 300: speed 5, ping 120 gives 0; speed 5,
                            // ping 800 gives 1; speed 0, ping 200 gives 2; speed 0, ping 800 gives
                            // 3; ping 9999 gives 4. With speed 0 and ping exactly 300, the strict
                            // comparison gives 3.
                            if (it.speed > 0 && it.ping <= RemoteConfig.instance().pingThreshold()) {
                                it.sortLevel = 0
                                // 测过且不超时
                            } else if (it.speed > 0 && it.ping != 9999) {
                                it.sortLevel = 1
                                // 测过超时
                            } else if (it.ping < RemoteConfig.instance().pingThreshold()) {
                                it.sortLevel = 2
                                // 没测过不超时
                            } else if (it.ping != 9999) {
                                it.sortLevel = 3
                                // 没测过超时
                            }else{
                                it.sortLevel = 4
                            }
                        }
                        list.add(n)
                    }
                    // 将获取的服务器列表进行排序
                    if (list.size>1){
                        list.sortWith(ServerComparator())
                    }
                    // The sorted nodes are stored as a CopyOnWriteArrayList.
                    it.servers = CopyOnWriteArrayList(list)
                }
                // A group whose servers are null or all filtered out is left out of the result.
                if (!el.servers.isNullOrEmpty()) {
                    // This only ever sets true, so a group not in selectedHosts keeps the selected
                    // value its copy carried.
                    if (selectedHosts.contains(el.id.toString())){
                        el.selected = true
                    }
                    groupMap.add(el)
                }
            }
        }
        // 将获取的服务器组进行排序
        if (groupMap.size > 1){
            groupMap.sortWith(GroupComparator())
        }
        ServerManager.log("ProfileWrapper", "buildSelections group = $groupMap")
        return groupMap
    }

    /**
     * Returns early when the saved server id is -1 or -2, or the saved group is not this host.
     * Otherwise it resets to auto if no node has the saved id or the search throws.
     */
    fun findSelectedItem(host: ServerSelection) {
        // 是否查找到了保存的node
        val selId = ServerManager.selectedServerId()
        val groupId = ServerManager.selectedGroupId()
        if (selId == -1L || selId == -2L || groupId != host.id) {
            return
        }

        runCatching {
            val item = host.servers.find { node -> node.id == selId }
            if (item == null) {
                resetToAuto()
            }
        }.getOrElse {
            resetToAuto()
        }
    }

    override fun getGroup(groupPosition: Int): ServerSelection {
        return group[groupPosition]
    }

    override fun getGroupCount(): Int {
        return group.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return group[groupPosition].id.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Child ids are server ids. Group ids are selection ids, so they stay with a group when
     * groups are re-sorted.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return group[groupPosition].servers[childPosition].id
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ServerNode {
        return group[groupPosition].servers[childPosition]
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return group[groupPosition].servers.size
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        // Inflates only when there is nothing to recycle, and keeps the holder in the tag so a
        // recycled row reuses it. The cast assumes convertView came from this same layout.
        if (convertView == null) {
            view = context.layoutInflater.inflate(R.layout.view_item_server_head_mode, parent, false)
            groupViewHolder = GroupViewHolder(view)
            view.tag = groupViewHolder
        } else {
            view = convertView
            groupViewHolder = view.tag as GroupViewHolder
        }
        val item: ServerSelection = group[groupPosition]
        groupViewHolder.bind(item, context,isExpanded)
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        // Same recycling pattern as the group rows, using the child layout and ChildViewHolder.
        if (convertView == null) {
            view = context.layoutInflater.inflate(R.layout.view_item_server_mode, parent, false)
            childViewHolder = ChildViewHolder(view)
            view.tag = childViewHolder
        } else {
            view = convertView
            childViewHolder = view.tag as ChildViewHolder
        }
        val item: ServerNode = group[groupPosition].servers[childPosition]
        childViewHolder.bind(item, context, isLast = isLastChild, position = childPosition)
        return view
    }

    /**
     * Every child row can be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Clear, addAll and notify run together on the UI thread, so the list never shows a
     * half-filled state between layout passes. With overlapping calls, each one fully replaces the
     * list, and the last to post wins.
     */
    fun refresh() {
        GlobalScope.launch(Dispatchers.IO) {
            val newGroup = buildSelections()
            context.runOnUiThread {
                group.clear()
                group.addAll(newGroup)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Writes -1 to both ids, which findSelectedItem treats as no saved node and returns early on.
     */
    fun resetToAuto() {
        // 重置到自动选择
        ServerManager.setSelectedServerId(-1)
        ServerManager.setSelectedGroupId(-1)
    }

}
