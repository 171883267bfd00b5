/*
 * Toggles a node group's favorite state on click, then refreshes the adapter. A group already
 * marked selected is only removed from the favorites and the cache.
 */
package location

import android.view.View
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeGroup
import cc.lansadex.client.pro.ui.location.fragments.location.LocationListAdapter

/**
 * 收藏按钮监听
 */
class LocationSelectListener(
    private val selection: NodeGroup,
    private val groupId: String,
    private val holder: LocationViewHolder,
    private val adapter: LocationListAdapter
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (selection.selected) {
            LocalConfig.getFavorites().remove(groupId)
            LocalConfig.removeCache(groupId)
        } else {
            // Flips the icon first because its new state decides which branch below runs.
            holder.selectIcon.isSelected = !holder.selectIcon.isSelected
            selection.expanded = holder.selectIcon.isSelected     // 记录这个状态
            if (holder.selectIcon.isSelected) {
                // Index 0 puts the newest favorite first. The group's JSON is cached under its id,
                // and the removal branches clear that copy.
                LocalConfig.getFavorites().add(0, groupId)
                LocalConfig.getCacheSp().edit().putString(groupId, selection.toJson()).apply()
            } else {
                LocalConfig.getFavorites().remove(groupId)
                LocalConfig.removeCache(groupId)
            }
        }
        adapter.refresh()
    }

}
