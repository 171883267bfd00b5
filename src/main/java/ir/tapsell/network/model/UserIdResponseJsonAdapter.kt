/*
 * Converts UserIdResponse to and from an object with one string property, userId, and skips any
 * other names while reading. A null userId fails with unexpectedNull as soon as it is read, and an
 * absent one fails with missingProperty after the object closes.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userId")
    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If userId appears more than once, the last non-null string is kept.
                0 -> userId = userIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throw is reached only when no userId name appeared, because a null value would
        // already have thrown above.
        return UserIdResponse(userId ?: throw Util.missingProperty("userId", "userId", reader))
    }

    override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
        writer.run {
            value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")

            beginObject()
            name("userId")
            userIdAdapter.toJson(writer, value.userId)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserIdResponse)"
}
