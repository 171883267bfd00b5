/*
 * Fills a RecyclerView with non-VIP server groups: a header row, one row per cached group, then a
 * footer row. All list building runs on one single-thread executor, so the initial load, add,
 * refresh and profile updates run one at a time in the order they were queued. Each pass builds a
 * new list off the main thread, then swaps it into cachedGroups on the UI thread before notifying.
 * cachedGroups and emptyVisibility live in the companion object, so every adapter instance shares
 * them. selectedIds collects ids of groups not yet in the list, and emptyVisibility is VISIBLE
 * while it holds any.
 */
package cc.lansadex.client.pro.ui.location.fragments.free

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.ProfileDesManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.NodeState
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.location.fragments.free.holders.GetMoreHolder
import shared.client.app.pro.ui.location.fragments.free.GroupIdComparator
import shared.client.app.pro.ui.location.fragments.free.GroupNameComparator
import shared.client.app.pro.ui.location.fragments.free.RefreshGroupIdComparator
import shared.client.app.pro.ui.location.fragments.free.RefreshGroupNameComparator
import shared.client.app.pro.ui.location.fragments.free.holders.ModeHeaderHolder
import shared.client.app.pro.ui.location.fragments.free.holders.ModeItemHolder
import shared.client.app.pro.ui.location.fragments.free.holders.NodeHolder
import shared.core.common.AppConfig
import shared.core.common.data.ProfileListener
import shared.core.common.data.ServerManager
import shared.core.common.data.ServerNode
import shared.core.common.data.ServerSelection
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * ac supplies the layout inflater and the UI thread that list swaps are posted to.
 */
class LocationFreeListAdapter(val ac: LocationsActivity) :
    RecyclerView.Adapter<NodeHolder>(), ProfileListener {

    /**
     * One worker thread runs every rebuild, refresh and profile update in turn, so these passes
     * never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Read and written only by tasks on the executor thread.
     */
    private val selectedIds = ArrayList<Int>()

    init {
        // Registers before the initial load is queued, so profile updates that arrive during it
        // wait behind loadGroups on the executor.
        ProfileWrapper.instance.addListener("LocationFreeListAdapter", this)

        executor.execute {
            loadGroups()
        }
    }

    /**
     * Seeds selectedIds with the id of each non-VIP group whose ping is not 9999; cachedGroups is
     * left unchanged.
     */
    private fun loadGroups() {
        val groups = ProfileDesManager.instance.groups()
        for (group in groups) {
            if (group.type == "VIP") continue

            val groupCopy = group.copy()
            val nodes = ArrayList(groupCopy.nodes).apply {
                removeAll {
                    it.pending > 0 || it.state == NodeState.CloseError || it.delay == 9999
                }
            }
            groupCopy.nodes = CopyOnWriteArrayList(nodes)
            if (groupCopy.ping != 9999) {
                selectedIds.add(group.id)
            }
        }
    }

    /**
     * Adds groups: buildGroups supplies new ones, the current cached groups are appended after
     * them, and the combined list is sorted and published.
     */
    private fun rebuildGroupsInBackground() {
        var isNotifyDataSetChanged = false

        // 在后台线程执行重构
        val newSelectedGroups = buildGroups()

        // 添加已选择的组
        newSelectedGroups.addAll(cachedGroups)

        // 排序
        if (newSelectedGroups.size > 1) {
            newSelectedGroups.sortWith(GroupNameComparator())
        }
        if (newSelectedGroups.size > 1) {
            // sortWith is stable, so this second sort keeps the first sort's order among groups
            // the id comparator treats as equal.
            newSelectedGroups.sortWith(GroupIdComparator())
        }

        // 更新 selectedIds
        for (group in newSelectedGroups) {
            // Each group now in the list leaves selectedIds, so it keeps only ids still missing
            // from the list.
            selectedIds.removeAll { it == group.id }
        }

        emptyVisibility = if (selectedIds.isNotEmpty()) View.VISIBLE else View.GONE
        if (AppConfig.isDev) println("LocationFreeListAdapter newIds = $selectedIds")

        // The list swap and notifyDataSetChanged happen together on the UI thread, so the
        // RecyclerView never sees a size different from the one it was last told.
        ac.runOnUiThread {
            cachedGroups.clear()
            cachedGroups.addAll(newSelectedGroups)
            notifyDataSetChanged()
            isNotifyDataSetChanged = true
        }

        // 等待通知完成
        while (!isNotifyDataSetChanged) {
            Thread.sleep(200)
        }
    }

    /**
     * Recomputes selectedIds after a node changes. Example: the node sits in groups 4 and 7,
     * neither is listed, and selectedIds is empty; selectedIds becomes [4, 7], emptyVisibility
     * flips to VISIBLE and the adapter is notified.
     */
    private fun updateProfileSelection(
        profile: ServerNode
    ) {
        val groupIds = collectNodeIds(profile)
        val newIds = ArrayList(groupIds)
        for (group in cachedGroups) {
            for (i in groupIds) {
                if (i == group.id) newIds.remove(i)
            }

            selectedIds.remove(group.id)
        }

        for (newId in newIds) {
            // The contains check adds each id only once, even if several groups or nodes match.
            if (!selectedIds.contains(newId)) selectedIds.add(newId)
        }

        val newEmptyVisibility = if (selectedIds.isNotEmpty()) View.VISIBLE else View.GONE
        // Only a change in visibility triggers a redraw, because the rows themselves are not
        // changed here.
        if (newEmptyVisibility != emptyVisibility) {
            emptyVisibility = newEmptyVisibility
            ac.runOnUiThread {
                this@LocationFreeListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Works like rebuildGroupsInBackground, except that cachedGroups is replaced by the refreshed
     * groups instead of being appended to.
     */
    private fun refreshGroupsInBackground() {
        var isNotifyDataSetChanged = false

        // 在后台线程执行刷新逻辑
        val newSelectedGroups = refreshSelections()

        // 2. 排序
        if (newSelectedGroups.size > 1) {
            newSelectedGroups.sortWith(RefreshGroupNameComparator())
        }
        if (newSelectedGroups.size > 1) {
            newSelectedGroups.sortWith(RefreshGroupIdComparator())
        }

        for (group in newSelectedGroups) selectedIds.removeAll { it == group.id }

        emptyVisibility = if (selectedIds.isNotEmpty()) View.VISIBLE else View.GONE

        ac.runOnUiThread {
            // 4. 更新 cachedGroups
            cachedGroups.clear()
            cachedGroups.addAll(newSelectedGroups)

            // 5. 通知 UI 更新
            notifyDataSetChanged()
            isNotifyDataSetChanged = true
        }

        // 等待通知完成
        while (!isNotifyDataSetChanged) {
            Thread.sleep(200)
        }
    }

    /**
     * With nothing cached, it falls back to buildGroups. Otherwise it re-reads every non-VIP group
     * and keeps only those already cached, with pending and CloseError nodes removed. A group left
     * with no nodes is dropped, so a refresh can shrink the list.
     */
    private fun refreshSelections(): ArrayList<ServerSelection> {
        val newselectedgroups = ArrayList<ServerSelection>()
        if (cachedGroups.isEmpty()) {
            val groups0 = buildGroups()
            newselectedgroups.addAll(groups0)
        } else {
            val allDBGroups = ProfileDesManager.instance.groups()
            for (dbGroup in allDBGroups) {
                if (dbGroup.type == "VIP") continue
                val copyGroup = dbGroup.copy()
                val nodes = ArrayList(dbGroup.nodes)
                for (node in nodes) {
                    // The ArrayList holds the same node objects as dbGroup.nodes, so these writes
                    // reach the stored nodes too.
                    node.groupId = copyGroup.id
                    node.parentId = copyGroup.parentId
                }

                nodes.removeAll {
                    it.state == NodeState.CloseError || it.pending != 0
                }

                if (nodes.isEmpty()) continue
                copyGroup.nodes = CopyOnWriteArrayList(nodes)
                if (cachedGroups.any { it.id == dbGroup.id }) {
                    newselectedgroups.add(copyGroup)
                }
            }
        }
        return newselectedgroups
    }

    /**
     * Queues a rebuild that appends new groups; it runs after any pass already queued.
     */
    fun add() {
        executor.execute {
            rebuildGroupsInBackground()
        }
    }

    /**
     * Queues a reload of the groups already listed.
     */
    fun refresh() {
        executor.execute {
            refreshGroupsInBackground()
        }
    }

    override fun getItemCount(): Int {
        // Position 0 is the header and position cachedGroups.size + 1 is the footer; with 3 groups
        // the count is 5 and positions 1 to 3 are groups.
        return cachedGroups.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return ITEM_VIEW_TYPE_HEADER
        if (position >= cachedGroups.size + 1) return ITEM_VIEW_TYPE_FOOTER
        // Group rows get RecyclerView's default view type 0.
        return super.getItemViewType(position)
    }

    override fun onProfileUpdated(
        profile: ServerNode,
    ) {
        // Pending nodes, nodes with delay 9999 and VIP nodes are ignored; the rest are handled on
        // the executor, behind any running rebuild.
        if (profile.pending <= 0 && profile.delay != 9999 && profile.type != "VIP") {
            executor.execute {
                updateProfileSelection(profile)
            }
        }
    }

    override fun onProfileReset() {}
    override fun onProfileClosed() {}

    /**
     * 重新构建所有组
     * 从 ProfileDesManager 获取所有组，然后构建成一个新的列表
     * @return 重新构建的组列表
     */
    private fun buildGroups(): ArrayList<ServerSelection> {
        val allGroups = arrayListOf<ServerSelection>()
        ProfileWrapper.reload()

        // On the first build, the selected group goes first if its ping is not 9999. After it come
        // all other non-VIP groups with a positive activeCount. If the selected group is missing
        // or fails, the group and node selection are both set to -1.
        if (cachedGroups.isEmpty()) {
            // 根据 ServerManager.selectedId() 找到当前选中的组
            val selectedGroup = ProfileDesManager.instance.groups()
                .find { it.id == ServerManager.selectedId() }

            if (selectedGroup != null) {
                val selectedCopy = selectedGroup.copy()
                reBuildGroup(selectedCopy)
                if (selectedCopy.ping != 9999) {
                    allGroups.add(selectedCopy)
                }
            }

            // 选中的组不可用时重置选择
            if (allGroups.isEmpty()) {
                ServerManager.setSelectedGroup(-1L)
                ServerManager.setSelectedNode(-1)
            }

            // 将其他所有可用的组也添加到列表中，以供用户选择
            val allDBGroups = ProfileDesManager.instance.groups()
            for (dbGroup in allDBGroups) {
                if (dbGroup.type == "VIP") continue
                val copyGroup = dbGroup.copy()
                if (copyGroup.activeCount <= 0 || copyGroup.id == ServerManager.selectedId()) continue

                reBuildGroup(copyGroup)
                if (copyGroup.ping != 9999) allGroups.add(copyGroup)
            }
        }

        // This pass adds new groups only until the result holds three, skipping groups already
        // built or cached. On the first build the earlier pass may already have reached three.
        // Example: with 5 groups cached and 10 more usable, one call returns three new ones.
        val allDBGroups = ProfileDesManager.instance.groups()
        for (dbGroup in allDBGroups) {
            if (dbGroup.type == "VIP") continue

            if (allGroups.size >= 3) continue
            if (allGroups.any { dbGroup.id == it.id }) continue
            if (cachedGroups.any { dbGroup.id == it.id }) continue
            if (dbGroup.ping == 9999) continue
            val copyGroup = reBuildGroup(dbGroup.copy())
            if (copyGroup.ping == 9999) continue
            allGroups.add(copyGroup)
        }

        return allGroups
    }

    /**
     * Returns the id of each non-VIP group outside cachedGroups that has a node with this node's
     * id, once for every match.
     */
    private fun collectNodeIds(node: ServerNode): List<Int> {
        val result = mutableListOf<Int>()
        val cachedIds = mutableListOf<Int>().apply {
            for (group in cachedGroups) add(group.id)
        }
        val allDBGroups = ProfileDesManager.instance.groups()
        for (dbGroup in allDBGroups) {
            if (dbGroup.type == "VIP") continue
            if (cachedIds.contains(dbGroup.id)) continue
            val nodes = dbGroup.nodes
            for (n in nodes) {
                if (n.id == node.id) result.add(dbGroup.id)
            }
        }
        return result
    }

    /**
     * Mutates and returns the group passed in: its nodes are given its id and parentId, and
     * pending or CloseError nodes are removed, leaving an empty CopyOnWriteArrayList if none
     * remain.
     */
    private fun reBuildGroup(group: ServerSelection): ServerSelection {
        val nodes = ArrayList(group.nodes).apply {
            for (node in this) {
                node.groupId = group.id
                node.parentId = group.parentId
            }
            removeAll {
                it.state == NodeState.CloseError || it.pending != 0
            }
        }
        if (nodes.isNotEmpty()) {
            group.nodes = CopyOnWriteArrayList(nodes)
        } else {
            group.nodes = CopyOnWriteArrayList()
        }
        return group
    }

    companion object {
        const val ITEM_VIEW_TYPE_HEADER = -1
        const val ITEM_VIEW_TYPE_FOOTER = -2

        /**
         * Shared by every adapter instance; CopyOnWriteArrayList lets the UI thread iterate while
         * the executor thread reads it.
         */
        private val cachedGroups = CopyOnWriteArrayList<ServerSelection>()

        @JvmStatic
        var emptyVisibility: Int = View.VISIBLE
            private set
    }

    override fun onBindViewHolder(holder: NodeHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_HEADER -> { // 顶部选项
                holder.bindHeader()
            }

            ITEM_VIEW_TYPE_FOOTER -> { // 底部选项
                holder.bindFooter(this)
            }

            else -> { // 中间选项
                if (position >= cachedGroups.size + 1) return
                // The header takes position 0, so position 1 maps to cachedGroups[0].
                val realPosition = position - 1
                holder.bindGroup(cachedGroups[realPosition], realPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeHolder {
        when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> {
                // Header and group rows use the same layout but different holders.
                val view = ac.layoutInflater.inflate(R.layout.view_item_server_mode, parent, false)
                return ModeHeaderHolder(ac, view)
            }

            ITEM_VIEW_TYPE_FOOTER -> {
                val view = ac.layoutInflater.inflate(R.layout.view_node_add_item, parent, false)
                return GetMoreHolder(view)
            }

            else -> {
                val view = ac.layoutInflater.inflate(R.layout.view_item_server_mode, parent, false)
                return ModeItemHolder(ac, view)
            }
        }
    }
}
