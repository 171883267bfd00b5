/*
 * Converts ExceptionModel to and from a JSON object with the keys type, value, module and
 * stacktrace, using Moshi. Reading walks the object once, keeps each recognized value and clears
 * that field's bit in a mask. The mask then picks either the plain constructor or a reflective
 * call to the Kotlin default-arguments constructor. Writing emits all four names in a fixed order
 * through the same adapters.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
class ExceptionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExceptionModel>() {

    /**
     * Each key's position is the index selectName returns, so reordering these keys means
     * reordering the when branches in fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "value", "module", "stacktrace"
    )

        private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )


        private val stackTraceModelAdapter: JsonAdapter<StackTraceModel?> =
        moshi.adapter(
            StackTraceModel::class.java,
            emptySet(), "stacktrace"
        )

    /**
     * Filled on the first read that lacks a key, so later such reads skip the reflective lookup;
     * volatile makes the stored constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExceptionModel>? = null

    override fun fromJson(reader: JsonReader): ExceptionModel {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: StackTraceModel? = null

        // Starts with every bit set; bits 0 to 3 are cleared when type, value, module or
        // stacktrace is read, and any bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    module = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    stacktrace = stackTraceModelAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means the four low bits are all cleared, so every key appeared; with only type and
        // stacktrace present the mask is -10, and the reflective branch gives value and module
        // their defaults.
        return if (mask0 == -16) {
            ExceptionModel(
                type = type,
                value = value,
                module = module,
                stacktrace = stacktrace
            )
        } else {
            val localConstructor: Constructor<ExceptionModel> = this.constructorRef ?:
            ExceptionModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                StackTraceModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                value,
                module,
                stacktrace,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExceptionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("module")
        stringAdapter.toJson(writer, value_.module)
        writer.name("stacktrace")
        stackTraceModelAdapter.toJson(writer, value_.stacktrace)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ExceptionModel").append(')')
    }
}
