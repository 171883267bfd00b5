/*
 * Compares by Int value, so 1.9 and 1.2 tie; non-Numbers throw.
 */
package cc.cool.core.data

import kotlin.comparisons.compareValues

class SpecialComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Number).toInt(), (o2 as Number).toInt())
    }
}
