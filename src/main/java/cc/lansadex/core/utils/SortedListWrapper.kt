/*
 * Wraps a SortedList of any item type as a SortedListBase; only code in this module can construct
 * it.
 */
package cc.lansadex.core.utils

import androidx.recyclerview.widget.SortedList

class SortedListWrapper internal constructor(private val list: SortedList<*>) :
    SortedListBase()
