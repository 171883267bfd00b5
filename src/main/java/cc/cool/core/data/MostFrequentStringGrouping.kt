/*
 * Groups strings by themselves, so eachCount() on it counts the occurrences of each distinct
 * string.
 */
package cc.cool.core.data

class MostFrequentStringGrouping(private val thisGroupingBy: Iterable<String>) :
    Grouping<String, String> {
    override fun keyOf(element: String) = element
    override fun sourceIterator(): Iterator<String> = thisGroupingBy.iterator()
}
