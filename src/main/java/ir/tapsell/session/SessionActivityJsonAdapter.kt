/*
 * Converts SessionActivity to and from a JSON object with four keys. fromJson accepts the keys in
 * any order, matches each one by its index in options, skips unknown keys and then requires all
 * four. toJson writes the keys in a fixed order: name, startTime, originalStartTime, duration.
 * Both Time fields share one adapter.
 */
package ir.tapsell.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.utils.common.Time

class SessionActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionActivity>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is name, 1 is startTime, 2
     * is originalStartTime and 3 is duration.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "startTime", "originalStartTime", "duration")
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "name"
    )
    /**
     * This adapter is used for both startTime and originalStartTime.
     */
    val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(
        Time::class.java, emptySet(),
        "startTime"
    )
    /**
     * It uses the primitive long class, matching the non-null duration property.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "duration"
    )

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Time? = null
        var originalStartTime: Time? = null
        // Each local stays null until its key is read; if a key appears twice, the last value is
        // kept.
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws unexpectedNull instead of leaving the
                // local null.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )

                1 -> startTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "startTime", "startTime",
                    reader
                )

                2 -> originalStartTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "originalStartTime",
                    "originalStartTime", reader
                )

                3 -> duration = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "duration",
                    "duration", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key missing from the object throws missingProperty; for example,
        // {"name":"a","duration":5} fails on startTime, the first missing key checked.
        return SessionActivity(
            name = name ?: throw missingProperty("name", "name", reader),
            startTime = startTime ?: throw missingProperty("startTime", "startTime", reader),
            originalStartTime = originalStartTime
                ?: throw missingProperty("originalStartTime", "originalStartTime", reader),
            duration = duration ?: throw missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value_.startTime)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value_.originalStartTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SessionActivity").append(')')
    }
}
