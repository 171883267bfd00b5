/*
 * Handles a tap on a location row: it flips the row's select icon, copies the new state into the
 * group's expanded flag, and adds or removes groupId in the favorites list and the JSON cache to
 * match.
 */
package app.location

import android.view.View
import cc.cool.core.data.NodeGroup
import cc.cool.core.data.RuleTarget

class LocationClickListener(
    val holder: LocationViewHolder,
    val selection: NodeGroup,
    val groupId: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.selectIcon.isSelected = !holder.selectIcon.isSelected
        selection.expanded = holder.selectIcon.isSelected

        if (holder.selectIcon.isSelected) {
            RuleTarget.getFavorites().add(0, groupId)

            val pin = selection.toJson()
            RuleTarget.getCacheSp().edit().putString(groupId, pin).apply()
        } else {
            RuleTarget.getFavorites().remove(groupId)
            RuleTarget.removeCache(groupId)
        }
    }
}
