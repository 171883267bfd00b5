/*
 * Converts Report.Impression.Rewarded reports to and from JSON objects with Moshi, mapping eleven
 * JSON keys onto the report's nine constructor values plus its mutable time and id. fromJson reads
 * keys in any order into local variables and rejects explicit nulls and missing required values.
 * It then builds the report through either its plain constructor or, by reflection, the Kotlin
 * defaults constructor, choosing between them with a bit mask. toJson writes every key back in a
 * fixed order. The child adapters and the cached constructor are created once per instance and
 * shared by all calls.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can supply adapters for NetworkType, AdNetwork.Name, Time and
 * PrivacySettings; each is resolved once, here, when the adapter is built.
 */
class Report_Impression_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Rewarded>() {

    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches in fromJson; the JSON key "connection" feeds the connectionType property.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency", "privacySettings", "time", "id"
    )

    /**
     * One String adapter serves requestId, waterfallId, zoneId, configId and id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "requestId"
    )

    val connectionTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(
        NetworkType::class.java, emptySet(), "connectionType"
    )

    /**
     * adNetwork and subNetwork are the only nullable values: fromJson keeps a JSON null or an
     * absent key for them as null instead of throwing.
     */
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(
        AdNetwork.Name::class.java, emptySet(), "adNetwork"
    )

    val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "subNetwork"
    )

    /**
     * Shared by requestResponseLatency and time, which are both Time values.
     */
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java, emptySet(), "requestResponseLatency"
    )

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java, emptySet(), "privacySettings"
    )

    @Volatile
    var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    /**
     * Each local stays null until its key is read. This lets the end of the method tell an absent
     * key, which throws missingProperty, apart from an explicit JSON null, which throws
     * unexpectedNull where it is read.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Only privacySettings clears its default bit; any other mask goes through the defaults constructor.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                5 -> {
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                    }
                }
                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clearing bit 256 turns -1 into -257, marking the ninth constructor value,
                    // privacySettings, as supplied rather than defaulted; a repeated
                    // privacySettings key clears the same bit again and leaves -257.
                    mask = mask and -257
                }
                9 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                10 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so extra fields don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a key appears twice, the later value wins, because each branch simply reassigns its
        // local.
        reader.endObject()
        // Taken when privacySettings was present. Every value is then known, so the ordinary
        // constructor is called directly, and the !! cannot fail because branch 8 throws before
        // clearing the bit if the value is null.
        if (mask == -257) {
            return Report.Impression.Rewarded(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                privacySettings!!,
            ).apply {
                // time and id are not constructor parameters; they are set afterwards only when
                // the JSON held them, and otherwise keep the value the constructor gave them.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        } else {
            // Without privacySettings the mask is still -1, so the synthetic constructor that
            // takes the mask and a marker is used, and null is passed for privacySettings so that
            // the class's own default fills it.
            val localConstructor = this.constructorRef
            ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                NetworkType::class.java,
                AdNetwork.Name::class.java,
                String::class.java,
                Time::class.java,
                PrivacySettings::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required values are still checked one by one before the reflective call; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                privacySettings,
                mask,
                null
            ).apply {
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        }
    }

    /**
     * Refuses a null report rather than writing JSON null; callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, in the same order as options, with connectionType under the
        // key "connection", so fromJson can read this output back.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        // adNetwork and subNetwork may be null here; how a null is emitted is left to these
        // adapters and the writer.
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * Names the adapted type; the text is fixed and does not depend on the Moshi instance or on
     * any parse.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')')
    }
}
