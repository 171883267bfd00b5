/*
 * Natural-order comparator whose reversed() returns the descending singleton rather than wrapping
 * itself.
 */
package app.comparators

object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
