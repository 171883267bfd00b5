/*
 * Converts AdFillInfo to and from a JSON object for Moshi. The constructor gets one delegate
 * adapter per field type from the given Moshi instance. fromJson matches each key against a fixed
 * name list by index and keeps decoded values in nullable locals, then builds the data class once
 * the object ends. toJson writes all nine keys in declaration order. Every field except subNetwork
 * must be present and non-null when reading.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.vungle.ads.internal.network.converters.dPp.lhZZWkZmsB
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

internal class AdFillInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdFillInfo>() {
    /**
     * Order matters here: selectName returns a position in this list, and the when branches 0
     * through 8 in fromJson depend on it. The third entry comes from lhZZWkZmsB.cwUJkYaoqSQ, and a
     * key matching it is stored as waterfallId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
            lhZZWkZmsB.cwUJkYaoqSQ, "type", "adNetwork", "subNetwork", "requestResponseLatency", "connectionType",
            "options")

    /**
     * Shared by requestId, zoneId and waterfallId, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    private val typeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
            "type")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java, emptySet(),
            "adNetwork")

    /**
     * Same String type as stringAdapter, but declared nullable because subNetwork is the only
     * field allowed to be null.
     */
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    private val requestResponseLatencyAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val connectionTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
            emptySet(), "connectionType")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. Keys absent
     * from the JSON leave their local null until the constructor call, where each required one
     * throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): AdFillInfo {
        var requestId: String? = null
        var zoneId: String? = null
        var waterfallId: String? = null
        var type: AdType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var connectionType: NetworkType? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with {"zoneId":"z","extra":1}, zoneId matches index 1 and is stored,
            // while extra yields -1 and is skipped.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required field fails here, straight away, through
                // unexpectedNull rather than later as a missing property.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                2 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                        "waterfallId", reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                4 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                        "adNetwork", reader)
                // There is no null check here, so a JSON null and an absent key both leave
                // subNetwork null.
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestResponseLatency",
                        "requestResponseLatency", reader)
                7 -> connectionType = connectionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                8 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes only the key, so the value must also be skipped before the
                    // next hasNext call.
                    reader.skipValue()
                }
            }
        }
        // This closes the object so the reader is left after its closing brace for whoever called
        // this adapter.
        reader.endObject()
        // Missing required keys are checked in constructor argument order, so only the first
        // absent one is reported.
        return AdFillInfo(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    /**
     * subNetwork is always named. Whether a null value is actually emitted depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AdFillInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        requestResponseLatencyAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    /**
     * The capacity of 32 exactly fits "GeneratedJsonAdapter(" (21 characters) plus "AdFillInfo"
     * (10) plus ")" (1).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
    }
}
