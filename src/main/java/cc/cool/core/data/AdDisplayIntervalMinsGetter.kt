/*
 * Gives a group's adDisplayIntervalMins, which is 3 only when the group has no object. If the
 * group exists without the key, it gives 0.
 */
package cc.cool.core.data

/** 按 groupId 读取展示间隔分钟数 */
internal object AdDisplayIntervalMinsGetter : (String) -> Int {
    override fun invoke(groupId: String): Int =
        LocalConfig.adDisplayIntervalConfig.optJSONObject(groupId)?.optInt("adDisplayIntervalMins") ?: 3
}
