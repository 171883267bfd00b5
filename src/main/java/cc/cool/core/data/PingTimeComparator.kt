/*
 * Orders node ids by ping time, largest first, by passing right before left to compareValues. Ids
 * missing from allSp count as 0.
 */
package cc.cool.core.data

import kotlin.comparisons.compareValues

/**
 * 按 ping 时间降序比较节点
 */
class PingTimeComparator<T>(private val allSp: Map<Long, PingMessage>) :
    Comparator<Any> {

    /**
     * Arguments that are not Numbers throw ClassCastException.
     */
    override fun compare(
        left: Any,
        right: Any,
    ): Int = compareValues(
        allSp[(right as Number).toLong()]?.pingTime ?: 0L,
        allSp[(left as Number).toLong()]?.pingTime ?: 0L,
    )
}
