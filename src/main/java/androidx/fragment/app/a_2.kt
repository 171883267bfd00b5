package androidx.fragment.app

import android.os.Bundle
import cc.cool.core.data.KeyComparator
import java.util.Collections

/** Small helpers of the app: one-entry bundles and list ordering by a KeyComparator key. */
object a_2 {
    @JvmStatic
    fun f(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }

    /** Sorts [list] in place by KeyComparator([key]). */
    @JvmStatic
    fun w(key: Int, list: MutableList<*>) {
        @Suppress("UNCHECKED_CAST")
        Collections.sort(list as MutableList<Any?>, KeyComparator(key))
    }
}
