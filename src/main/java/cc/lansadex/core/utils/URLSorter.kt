package cc.lansadex.core.utils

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
