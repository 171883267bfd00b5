/*
 * Reads and writes AdNetworksConfigResponse as a JSON object with one required list key, adNets.
 * fromJson matches each name against a one-entry options table and delegates the array to a list
 * adapter. It builds the response only after the object is closed; toJson emits the same key.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworksConfigResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdNetworksConfigResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    /**
     * The parameterized List<RawAdNetworkConfig> type makes Moshi parse each element with
     * RawAdNetworkConfig's adapter.
     */
    private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkConfig::class.java),
                          emptySet(), "adNetworks")

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse? {
        reader.beginObject()
        var adNetworks: List<RawAdNetworkConfig>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The property name adNetworks and the JSON name adNets are both passed so the
                // error names each one; a JSON null here throws.
                0 -> adNetworks = adNetworksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworks",
                                                                                                         "adNets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, name and value, so extra fields from the
                    // server are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A response without adNets throws; an empty array yields an empty list.
        return AdNetworksConfigResponse(adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets",
                                                                                                     reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworksConfigResponse?) {
        if (value == null) {
            // Writing null throws; wrap the adapter with nullSafe() when null must be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, value.adNetworks)
        writer.endObject()
    }

    /**
     * The capacity of 46 is 21 for "GeneratedJsonAdapter(" plus 24 for the class name plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')')
    }
}
