/*
 * Reads and writes ExtrasModel as a JSON object keyed by "events count" and "uses Proguard".
 * fromJson records which keys appeared in a bitmask. If both appeared it calls the constructor
 * directly; otherwise it looks up and caches the Kotlin default-arguments constructor. toJson
 * writes both names in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
class ExtrasModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtrasModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "events count", "uses Proguard"
    )

        /**
         * Boxed Int and Boolean types keep these adapters nullable, so a JSON null is accepted and
         * stored as null.
         */
        private val eventsCountAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "eventsCount"
    )


        private val usesProguardAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "usesProguard"
    )


    @Volatile
    private var constructorRef: Constructor<ExtrasModel>? = null

    override fun fromJson(reader: JsonReader): ExtrasModel {
        var eventsCount: Int? = null
        var usesProguard: Boolean? = null

        // Bit 0 tracks "events count" and bit 1 tracks "uses Proguard"; reading both gives -1 and
        // ~1 and ~2, which is -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventsCount = eventsCountAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    usesProguard = usesProguardAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            ExtrasModel(
                eventsCount = eventsCount,
                usesProguard = usesProguard
            )
        } else {
            // Reached only when a key is absent: for example, only "events count" gives mask -2,
            // and its still-set bit 1 makes usesProguard take its default of null.
            val localConstructor: Constructor<ExtrasModel> = this.constructorRef ?:
            ExtrasModel::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                eventsCount,
                usesProguard,
                mask0,
                null
            )
        }
    }

    /**
     * A null model is rejected, so callers needing null must wrap the adapter with nullSafe();
     * null property values still go through the field adapters.
     */
    override fun toJson(writer: JsonWriter, value_: ExtrasModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events count")
        eventsCountAdapter.toJson(writer, value_.eventsCount)
        writer.name("uses Proguard")
        usesProguardAdapter.toJson(writer, value_.usesProguard)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ExtrasModel").append(')')
    }
}
