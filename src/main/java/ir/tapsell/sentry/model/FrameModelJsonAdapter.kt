/*
 * Converts FrameModel to and from a JSON object with the keys filename, module, in_app, function
 * and lineno. fromJson reads keys in any order, skips unknown ones and clears one mask bit per key
 * seen. A full mask calls the constructor directly; a partial one goes through the cached
 * default-arguments constructor. in_app and lineno must not be JSON null, while the three strings
 * may be. toJson always writes the five names in the options order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
class FrameModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FrameModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "filename", "module", "in_app", "function", "lineno"
    )

        private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "filename"
    )


        /**
         * Primitive-typed adapters: in_app and lineno cannot be null in FrameModel, so fromJson
         * turns a JSON null for either into an error naming both the property and the JSON key.
         */
        private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
      "inApp"
    )


        private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
      "lineNumber"
    )


    @Volatile
    private var constructorRef: Constructor<FrameModel>? = null

    override fun fromJson(reader: JsonReader): FrameModel {
        var filename: String? = null
        var module: String? = null
        // Nullable locals seeded with the model's defaults; they are only ever reassigned non-null
        // values, because a JSON null throws, so the !! calls below cannot fail.
        var inApp: Boolean? = false
        var function: String? = null
        var lineNumber: Int? = 0

        // Bits 0 to 4 follow the options order; clearing all five yields -32.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filename = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    module = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp",
                        "in_app", reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    function = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    lineNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber",
                        "lineno", reader)

                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -32) {
            FrameModel(
                filename = filename,
                module = module,
                inApp = inApp!!,
                function = function,
                lineNumber = lineNumber!!
            )
        } else {
            // Mirrors the defaults constructor's signature: the five properties, then the int
            // mask, then the marker; the first int is lineNumber and the second is the mask.
            val localConstructor: Constructor<FrameModel> = this.constructorRef ?:
            FrameModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // With only filename and lineno present, the mask is -1 and ~1 and ~16, which is -18;
            // the bits for module, in_app and function stay set, so they become null, false and
            // null.
            localConstructor.newInstance(
                filename,
                module,
                inApp,
                function,
                lineNumber,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FrameModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.name("module")
        stringAdapter.toJson(writer, value_.module)
        writer.name("in_app")
        booleanAdapter.toJson(writer, value_.inApp)
        writer.name("function")
        stringAdapter.toJson(writer, value_.function)
        writer.name("lineno")
        intAdapter.toJson(writer, value_.lineNumber)
        writer.endObject()
    }

    /**
     * 32 is the exact length of the built string: a 21-character prefix, 10 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FrameModel").append(')')
    }
}
