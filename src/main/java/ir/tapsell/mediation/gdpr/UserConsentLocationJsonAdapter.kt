/*
 * Reads and writes UserConsentLocation as a JSON object with one required boolean key,
 * isInGdprCountries. fromJson matches each name against a one-entry options table, hands the value
 * to a boolean adapter and builds the model only after the object is closed. toJson writes the
 * same single key back.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserConsentLocationJsonAdapter(moshi: Moshi) : JsonAdapter<UserConsentLocation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isInGdprCountries")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isInGdprCountries")

    override fun fromJson(reader: JsonReader): UserConsentLocation? {
        reader.beginObject()
        var isInGdprCountries: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails with unexpectedNull; if the key appears twice, the later value
                // overwrites the earlier one.
                0 -> isInGdprCountries = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInGdprCountries",
                                                                                                            "isInGdprCountries",
                                                                                                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name consumes unknown keys of any shape,
                    // e.g. "x":[1,2].
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails with missingProperty, so {} throws while {"isInGdprCountries":false}
        // yields false.
        return UserConsentLocation(isInGdprCountries = isInGdprCountries ?: throw Util.missingProperty("isInGdprCountries",
                                                                                                              "isInGdprCountries",
                                                                                                              reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserConsentLocation?) {
        if (value == null) {
            // Null cannot be written directly; callers that need nulls wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isInGdprCountries")
        booleanAdapter.toJson(writer, value.isInGdprCountries)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class
     * name, 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserConsentLocation").append(')')
    }
}
