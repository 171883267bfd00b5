/*
 * Converts UserModel objects to and from JSON objects keyed "id", "AdvertisementId" and
 * "AndroidId", with one shared String adapter for all three values. Reading records each seen key
 * as a cleared bit in a mask. It then calls the plain constructor if all three keys were seen, or
 * else a reflectively found and cached defaults constructor. Writing always emits all three keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
    val options: JsonReader.Options = JsonReader.Options.of("id",
            "AdvertisementId", "AndroidId")

    val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi, String::class
            .java, "id", "moshi.adapter(String::cl\u2026,\n      emptySet(), \"id\")")

    @Volatile
    var constructorRef: Constructor<UserModel>? = null

    override fun fromJson(reader: JsonReader): UserModel {
        var userId: String? = null
        var advertisementId: String? = null
        var androidId: String? = null
        // Bits 0, 1 and 2 stand for id, AdvertisementId and AndroidId. Example: {"AndroidId":"x"}
        // clears only bit 2, giving ~4, which differs from ~7, so the defaults path runs with id
        // and adId left to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    userId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x0000001.inv()
                }
                1 -> {
                    advertisementId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x0000002.inv()
                }
                2 -> {
                    androidId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x0000004.inv()
                }
                -1 -> {
                    // Unknown keys and their whole values are skipped, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields present: no defaults needed
        return if (mask == 0x0000007.inv()) {
            UserModel(
                userId,
                advertisementId,
                androidId
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor: Constructor<UserModel>? = this.constructorRef
            if (constructor == null) {
                // The three String parameters are followed by the int mask and marker that Kotlin
                // adds for a class with default values; the constructor is found once and kept in
                // constructorRef.
                constructor = UserModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // Every UserModel default is null, so the result holds the same values the plain
            // constructor would give with the unread fields passed as null.
            constructor!!.newInstance(
                userId,
                advertisementId,
                androidId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserModel?) {
        // A null input throws here; callers that must write null wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("AdvertisementId")
            this.stringAdapter.toJson(writer, value.adId)
            writer.name("AndroidId")
            this.stringAdapter.toJson(writer, value.androidId)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UserModel"})"
    }
}
