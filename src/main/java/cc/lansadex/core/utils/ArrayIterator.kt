/*
 * Lets a RecyclerView SortedList be used in for loops and collection operations by wrapping it in
 * an Iterable whose iterators read elements by position.
 */
package cc.lansadex.core.utils

import androidx.recyclerview.widget.SortedList

fun <T: Any> SortedList<T>.asIterable() = object:Iterable<T> {
    override fun iterator(): Iterator<T> {
        // Each call returns a new iterator starting at index 0, so the iterable can be walked
        // repeatedly.
        return SortedListIterator(this@asIterable)
    }
}

/**
 * Walks the list by index from 0 to size() - 1.
 */
class SortedListIterator<T : Any>(private val list: SortedList<T>) : Iterator<T> {
    private var index = 0
    /**
     * The size is read again on each check, so changing the list mid-walk moves the stopping
     * point.
     */
    override fun hasNext() = index < list.size()
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
