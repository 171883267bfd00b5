package cc.lansadex.core.utils

import androidx.recyclerview.widget.SortedList

/**
 * Lets a SortedList be used in for-loops. Each iterator() call starts a new pass.
 */
fun <T: Any> SortedList<T>.asIterable() = object:Iterable<T> {
    override fun iterator(): Iterator<T> {
        return SortedListIterator(this@asIterable)
    }
}
