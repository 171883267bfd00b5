/*
 * Maps ModulesModel to and from a JSON object with the single key "Tapsell", skipping any other
 * keys when reading. A bitmask records whether that key appeared. That choice selects either the
 * direct constructor or a cached reflective call to the Kotlin default-arguments constructor.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
class ModulesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModulesModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Tapsell"
    )

        private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "tapsellVersion"
    )


    @Volatile
    private var constructorRef: Constructor<ModulesModel>? = null

    override fun fromJson(reader: JsonReader): ModulesModel {
        var tapsellVersion: String? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tapsellVersion = stringAdapter.fromJson(reader)
                    // -2 equals 1.inv(), so this clears bit 0 the same way the other adapters
                    // clear their bits.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, even if its value was null; an object without the key leaves
        // the mask at -1 and takes the reflective path, where the set bit selects the default of
        // null.
        return if (mask0 == -2) {
            ModulesModel(
                tapsellVersion = tapsellVersion
            )
        } else {
            val localConstructor: Constructor<ModulesModel> = this.constructorRef ?:
            ModulesModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                tapsellVersion,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModulesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        stringAdapter.toJson(writer, value_.tapsellVersion)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the built string: 21 for the prefix, 12 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ModulesModel").append(')')
    }
}
