/*
 * Builds a CountryInfo for the current connection choice. It picks an origin node and takes its
 * display name and sort order. It pairs them with a ping, taken from the active profile's node
 * when allowed, else the origin node's minimum ping.
 */
package cc.cool.core.utils

import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.CoolProHelper
import cc.cool.core.data.CountryInfo
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.ServerNode
import cc.lansadex.core.Core
import java.text.DecimalFormat

fun AppCompatActivity.createServerInfo(
    useProfileNode: Boolean,
): CountryInfo {
    val groupId = RuleTarget.getGroupId()
    // Group ids -2 and -1 skip the pending-node lookup. Any other id prefers the first pending
    // node in the same group, else selectedNode().
    val originNode = if (groupId != -2 && groupId != -1) {
        NodeManager.INSTANCE.pendingNodes.firstOrNull { it.groupId == RuleTarget.getGroupId() }
            ?: NodeManager.INSTANCE.selectedNode()
    } else NodeManager.INSTANCE.selectedNode()

    // Each step of the profile lookup can yield null: the group is unavailable, useProfileNode is
    // false, there is no profile, the map has no such id, or getPing() returns null. Any of these
    // falls back to originNode.getMinPing().
    val node = (
            if (!CoolProHelper.isGroupUnavailable() && useProfileNode) {
                Core.profile?.let {
                    (NodeManager.INSTANCE.currentNodeMap()[it.id] as ServerNode?)?.getPing()
                }
            } else null
            ) ?: originNode.getMinPing()

    return CountryInfo(
        originNode.getDisplayName(this),
        originNode.sortOrder,
        node
    )
}

/**
 * Always four decimals, e.g. 1.5 formats as "1.5000".
 */
val df = DecimalFormat("0.0000")
/**
 * At most two decimals, trailing zeros dropped, e.g. 1.5 gives "1.5" and 3.14159 gives "3.14".
 */
val df2 = DecimalFormat("##.##")
