/*
 * Gives a group's adDisplayIntervalCount, which is 2 only when the group has no object. If the
 * group exists without the key, it gives 0.
 */
package cc.cool.core.data

/** 按 groupId 读取展示间隔次数 */
internal object AdDisplayIntervalCountGetter : (String) -> Int {
    override fun invoke(groupId: String): Int =
        LocalConfig.adDisplayIntervalConfig.optJSONObject(groupId)?.optInt("adDisplayIntervalCount") ?: 2
}
