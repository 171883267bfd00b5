/*
 * Converts TagsModel objects to and from JSON objects with nine keys, where "app", "engine" and
 * "os.rooted" map to packageName, engineName and rooted. Reading matches each key against a fixed
 * options list, decodes its value with a shared String, Int or Boolean adapter, and records which
 * keys were seen as cleared bits in a mask. When every key was seen, the plain constructor is
 * called. Otherwise a cached reflective constructor receives the mask, so parameters that were not
 * seen take their defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
    /**
     * The index of each name here must match the when branches in fromJson: selectName returns 0
     * for "brand" through 8 for "os.rooted", and -1 for any other key, so reordering this list
     * alone would put values into the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("brand",
            "app", "engine", "targetSDKVersion", "minSDKVersion", "environment",
            "level", "os", "os.rooted")

    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class
            .java, "brand", "moshi.adapter(String::cl\u2026     emptySet(), \"brand\")")

    /**
     * Requests the boxed java.lang.Integer type instead of primitive int, in line with the
     * nullable Int? fields it fills.
     */
    val integerAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi, Int::class.javaObjectType,
            "targetSDKVersion", "moshi.adapter(Int::class\u2026et(), \"targetSDKVersion\")")

    val booleanAdapter: JsonAdapter<Boolean?> = MoshiAdapters.adapter(moshi, Boolean::class.javaObjectType,
            "rooted", "moshi.adapter(Boolean::c\u2026pe, emptySet(), \"rooted\")")

    @Volatile
    var constructorRef: Constructor<TagsModel>? = null

    override fun fromJson(reader: JsonReader): TagsModel {
        var brand: String? = null
        var engineName: String? = null
        var packageName: String? = null
        var targetSDKVersion: Int? = null
        var minSDKVersion: Int? = null
        var environment: String? = null
        var level: String? = null
        var os: String? = null
        var rooted: Boolean? = null
        // Starts with every bit set, and each key read clears its own bit (brand is bit 0,
        // os.rooted is bit 8) whatever value the adapter returns, so a key present in the JSON
        // counts as supplied. Example: an object with only brand and os ends with mask equal to
        // ~0x81.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            0 -> {
                brand = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000001.inv()
            }
            1 -> {
                packageName = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000002.inv()
            }
            2 -> {
                engineName = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000004.inv()
            }
            3 -> {
                targetSDKVersion = this.integerAdapter.fromJson(reader)
                mask = mask and 0x00000008.inv()
            }
            4 -> {
                minSDKVersion = this.integerAdapter.fromJson(reader)
                mask = mask and 0x00000010.inv()
            }
            5 -> {
                environment = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000020.inv()
            }
            6 -> {
                level = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000040.inv()
            }
            7 -> {
                os = this.stringAdapter.fromJson(reader)
                mask = mask and 0x00000080.inv()
            }
            8 -> {
                rooted = this.booleanAdapter.fromJson(reader)
                mask = mask and 0x00000100.inv()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Both calls are needed: skipName consumes the key and skipValue the whole value,
                // nested objects or arrays included, so the loop resumes at the next key.
                reader.skipValue()
            }

          }
        }
        reader.endObject()
        // All nine fields present: no defaults needed
        if (mask == 0x000001FF.inv()) {
            return TagsModel(
                brand,
                packageName,
                engineName,
                targetSDKVersion,
                minSDKVersion,
                environment,
                level,
                os,
                rooted
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
              // Matches the constructor Kotlin generates for default values: the nine parameters,
              // then an int mask and a DefaultConstructorMarker; getDeclaredConstructor throws
              // NoSuchMethodException if no such constructor exists.
              constructor = TagsModel::class.java.getDeclaredConstructor(
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  Integer::class.javaObjectType,
                  Integer::class.javaObjectType,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  Boolean::class.javaObjectType,
                  Integer.TYPE,
                  Util.DEFAULT_CONSTRUCTOR_MARKER
              )
                this.constructorRef = constructor
            }
            // Each bit still set in mask makes the constructor ignore the passed argument and use
            // that parameter's default, so in the ~0x81 example every field except brand and os
            // takes its default; the final null fills the marker slot.
            return constructor.newInstance(
                brand,
                packageName,
                engineName,
                targetSDKVersion,
                minSDKVersion,
                environment,
                level,
                os,
                rooted,
                mask,
                null
            )
          
        }
    }

    override fun toJson(writer: JsonWriter, value: TagsModel?) {
        // Throws instead of writing JSON null; nullSafe() wraps this adapter when null values must
        // be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine keys are written every time, in the same order as the options list, and each
        // value, null included, is handed to its inner adapter.
        writer.beginObject()
        writer.name("brand")
        this.stringAdapter.toJson(writer, value.brand)
        writer.name("app")
        this.stringAdapter.toJson(writer, value.packageName)
        writer.name("engine")
        this.stringAdapter.toJson(writer, value.engineName)
        writer.name("targetSDKVersion")
        this.integerAdapter.toJson(writer, value.targetSDKVersion)
        writer.name("minSDKVersion")
        this.integerAdapter.toJson(writer, value.minSDKVersion)
        writer.name("environment")
        this.stringAdapter.toJson(writer, value.environment)
        writer.name("level")
        this.stringAdapter.toJson(writer, value.level)
        writer.name("os")
        this.stringAdapter.toJson(writer, value.os)
        writer.name("os.rooted")
        this.booleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 31 equals the length of the built text
        // "GeneratedJsonAdapter(TagsModel)".
        return StringBuilder(31)
            .append("GeneratedJsonAdapter(").append("TagsModel").append(')').toString()
    }
}
