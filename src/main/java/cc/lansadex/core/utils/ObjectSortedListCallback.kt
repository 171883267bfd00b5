/*
 * Base callback for a SortedList of nullable items: nulls sort after every non-null item,
 * compareItems orders the rest, every change notification is ignored, and items count as the same
 * or unchanged exactly when they are equal.
 */
package cc.lansadex.core.utils

import androidx.recyclerview.widget.SortedList

abstract class ObjectSortedListCallback: SortedList.Callback<Any?>() {
    final override fun compare(o1: Any?, o2: Any?) = when {
        o1 == null -> if (o2 == null) 0 else 1
        o2 == null -> -1
        else -> compareItems(o1, o2)
    }
    abstract fun compareItems(o1: Any, o2: Any):Int

    final override fun onInserted(position: Int, count: Int) { }
    final override fun onRemoved(position: Int, count: Int) { }
    final override fun onMoved(fromPosition: Int, toPosition: Int) { }
    final override fun onChanged(position: Int, count: Int) { }
    final override fun areContentsTheSame(oldItem: Any?, newItem: Any?) = oldItem == newItem
    final override fun areItemsTheSame(item1: Any?, item2: Any?) = item1 == item2
}
