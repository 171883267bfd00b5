// Stand-in for the Tapsell SDK's Moshi adapter lookup of its sentry models (ir.tapsell.sentry.MoshiAdapters),
// which is not among the SDK sources copied into src. Written from the callers in ir/tapsell/sentry/model:
// Moshi's adapter for a property's type, failing with the lookup's own text when Moshi has none.
package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object MoshiAdapters {
    @JvmStatic
    fun <T> adapter(moshi: Moshi, type: Type, propertyName: String, expression: String): JsonAdapter<T> {
        val adapter: JsonAdapter<T>? = moshi.adapter(type, emptySet(), propertyName)
        return checkNotNull(adapter) { "$expression must not be null" }
    }

    @JvmStatic
    fun <T> createAdapter(moshi: Moshi, type: Type, propertyName: String, expression: String): JsonAdapter<T> =
        adapter(moshi, type, propertyName, expression)
}
