/*
 * Overwrites LocalConfig.localHosts with a JSON array string of the matching hosts from
 * ProfileDesManager.hosts, so when nothing matches it stores "[]".
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState
import cc.lansadex.core.database.Profile
import org.json.JSONArray

/**
 * 记录本地节点列表，存入当前订阅下所有状态正常的节点
 */
internal fun recordLocalHosts(profile: Profile) {
    val jsonArray = JSONArray()
    val sn = profile.subName
    ProfileDesManager.hosts.values.forEach {
        if (it.nodeState == NodeState.Normal)
            // A host is kept only when its name equals the profile's subName.
            if (sn == it.name)
                jsonArray.put(it.toJson())
    }
    LocalConfig.localHosts = jsonArray.toString()
}
