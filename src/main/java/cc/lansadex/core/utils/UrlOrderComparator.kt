/*
 * Orders URL items for a sorted list by protocol, then host, then port, then file; later keys only
 * break ties.
 */
package cc.lansadex.core.utils

import java.net.URL

object UrlOrderComparator : ObjectSortedListCallback() {

    val ordering = compareBy<URL>(
        { it.protocol },
        { it.host },
        { it.port },
        { it.file }
    )

    override fun compareItems(value1: Any, value2: Any): Int {
        return ordering.compare(value1 as URL, value2 as URL)
    }

}
