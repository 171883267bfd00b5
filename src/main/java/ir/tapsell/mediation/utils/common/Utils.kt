/*
 * Helpers that look up a BehaviorRelay per key, creating and storing one on a miss, and that
 * convert dp to pixels.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue
import ir.tapsell.utils.common.rx.BehaviorRelay

@Suppress("NOTHING_TO_INLINE")
inline fun <T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(key: String) =
    get(key) ?: BehaviorRelay<T>().also { this[key] = it }

@Suppress("MemberVisibilityCanBePrivate")
fun normalizedPixel(context: Context, dpValue: Int): Int {
    // Negative values come back unscaled. Others are scaled and truncated, so 10 dp at density 1.5
    // gives 15.
    return if (dpValue < 0)
        dpValue
    else
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
}
