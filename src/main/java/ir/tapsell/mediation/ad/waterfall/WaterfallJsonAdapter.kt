/*
 * Reads and writes a Waterfall as a JSON object with the keys id, zoneId, type and waterfall.
 * Reading matches each key against a fixed options table and decodes its value with the adapter
 * for that property. It skips unknown keys and throws on an explicit JSON null. After the object
 * closes, it throws for any of the four keys that never appeared. Writing emits all four keys in a
 * fixed order and refuses a null Waterfall.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

class WaterfallJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Waterfall>() {

    /**
     * selectName returns an index into this list, so 0 is id, 1 is zoneId, 2 is type and 3 is
     * waterfall, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "zoneId", "type", "waterfall"
    )

    /**
     * This one String adapter serves both id and zoneId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(
        AdType::class.java, emptySet(), "type"
    )

    /**
     * Built as a parameterized List<AdNetworkAdConfig> type so that Moshi can find the element
     * adapter despite erasure.
     */
    private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfig>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
        emptySet(), "waterfall"
    )

    override fun fromJson(reader: JsonReader): Waterfall {
        var id: String? = null
        var zoneId: String? = null
        var type: AdType? = null
        var waterfall: List<AdNetworkAdConfig>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // A present key with a null value fails here at once. An absent key is caught only
                // after the object ends.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> type = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come first;
                    // skipValue then drops the whole value, including nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked only here, so keys may come in any order. For example, {"type":...,
        // "id":..., "zoneId":...} without waterfall throws a missing-property error for waterfall.
        return Waterfall(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                waterfall = waterfall ?: throw Util.missingProperty(
                    "waterfall",
                    "waterfall",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Waterfall?) {
        if (value_ == null) {
            // Callers who need to write null must use nullSafe(), which handles null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("type")
        adTypeAdapter.toJson(writer, value_.type)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    /**
     * Used only for debugging output.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Waterfall").append(')')
    }
}
