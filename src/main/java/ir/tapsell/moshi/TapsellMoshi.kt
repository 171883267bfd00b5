/*
 * Wraps a replaceable Moshi instance that comes preloaded with the Tapsell factory, the time
 * factory and the date adapter. It hands out typed adapters and converts values to and from
 * strings. enhance swaps this wrapper's instance in place, so adapters requested afterwards see
 * the new registrations. extend leaves this wrapper unchanged and returns a separate one.
 */
package ir.tapsell.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.TapsellJsonAdapterFactory
import ir.tapsell.internal.TapsellException
import ir.tapsell.utils.common.TimeAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

class TapsellMoshi(var moshi: Moshi) {
    constructor() : this(
        Moshi.Builder()
            .add(TapsellJsonAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    fun <T> adapter(type: Class<T>): JsonAdapter<T> {
        return this.moshi.adapter(type)
    }

    fun <T> adapter(type: Type): JsonAdapter<T> {
        return this.moshi.adapter(type)
    }

    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        val builder = this.moshi.newBuilder()
        builder.enhancer()
        this.moshi = builder.build()
    }

    fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi {
        val builder = this.moshi.newBuilder()
        builder.enhancer()
        return TapsellMoshi(builder.build())
    }

    @Throws(TapsellException::class, IOException::class)
    fun <T> fromJson(type: Class<T>, value: String): T {
        // A JSON null literal deserializes to null, and that null is turned into a
        // TapsellException rather than returned as T.
        return adapter<T>(type).fromJson(value)
            ?: throw TapsellException("Unable to deserialize ${type.simpleName} value.")
    }

    @Throws(TapsellException::class)
    fun <T> toJson(type: Class<T>, value: T): String {
        return adapter<T>(type).toJson(value) ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
    }
}
