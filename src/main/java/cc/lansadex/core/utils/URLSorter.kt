package cc.lansadex.core.utils

import androidx.recyclerview.widget.SortedList
import java.net.URL
import kotlin.comparisons.compareBy

object URLSorter : BaseSorter<URL>() {
    override fun compareNonNull(lhs: URL, rhs: URL): Int {
       return ordering.compare(lhs,rhs)
    }
    private val ordering =
        compareBy<URL> { it.host }
            .thenBy { it.port }
            .thenBy { it.file }
            .thenBy { it.protocol }
}

/**
 * SortedList callback for non-null items: only the order is given by subclasses; items are the
 * same when equal, and list changes need no notice.
 */
abstract class BaseSorter<T : Any> : SortedList.Callback<T>() {
    abstract fun compareNonNull(lhs: T, rhs: T): Int
    final override fun compare(o1: T, o2: T) = compareNonNull(o1, o2)
    final override fun onInserted(position: Int, count: Int) { }
    final override fun onRemoved(position: Int, count: Int) { }
    final override fun onMoved(fromPosition: Int, toPosition: Int) { }
    final override fun onChanged(position: Int, count: Int) { }
    final override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    final override fun areItemsTheSame(item1: T, item2: T) = item1 == item2
}
