/*
 * Converts Report.Impression.Verified objects to and from JSON objects with Moshi. The nested
 * adapters are built once in the constructor from the supplied Moshi and reused by both fromJson
 * and toJson. fromJson matches keys against options by index and collects values into locals. It
 * checks the required ones, then builds the object through either the primary constructor or a
 * cached defaults constructor, chosen by a bit mask. time and id are not constructor parameters,
 * so they are assigned afterwards and only when present; toJson writes all eleven keys in a fixed
 * order.
 */
package ir.tapsell.mediation.report

import android.content.pm.EMJl.UrqYq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.tradplus.ads.common.serialization.annotation.AnR.WiLb

import ir.tapsell.mediation.MoshiAdapters
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.TextBuilders
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

/**
 * Needs the Moshi instance only while being constructed, to look up the nested adapters held in
 * the fields below.
 */
class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Verified>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order. For example, a "connection" key yields 4 and lands in connectionType.
     * Reordering these names without renumbering the branches would route values into the wrong
     * locals.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id, for reading and writing alike.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi, String::class.java, "requestId",
        "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")"
    )

    /**
     * Handles the "connection" JSON key, which backs the connectionType property.
     */
    @JvmField
    val connectionTypeAdapter: JsonAdapter<NetworkType2> =
        MoshiAdapters.adapter(
            moshi, NetworkType2::class.java, "connectionType",
            "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")"
        )

    @JvmField
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        MoshiAdapters.adapter(
            moshi, AdNetwork.Name::class.java, "adNetwork",
            "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")"
        )

    /**
     * Kept apart from stringAdapter because fromJson accepts a null result from it for subNetwork,
     * while null results from stringAdapter throw.
     */
    @JvmField
    val subNetworkAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(
            moshi, String::class.java, "subNetwork",
            "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")"
        )

    /**
     * Used for both requestResponseLatency and time.
     */
    @JvmField
    val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(
        moshi, Time::class.java, "requestResponseLatency",
        "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")"
    )

    @JvmField
    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        MoshiAdapters.adapter(
            moshi, PrivacySettings::class.java, UrqYq.hDWbRxm,
            "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")"
        )

    override fun toString(): String = TextBuilders.buildString(
        48, "GeneratedJsonAdapter(Report.Impression.Verified)",
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )

    /**
     * Constructor taking defaults, found by reflection the first time an object lacks
     * privacySettings and reused afterwards; it stays null until then.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<Report.Impression.Verified>? = null

    /**
     * Reads one JSON object and returns a new Verified; it throws if a required key is missing or
     * holds null.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
        reader.beginObject()
        // Bit 8 (0x100) stands for privacySettings. Starting with all bits set means "use the
        // default", and the bit is cleared only once that key has been read.
        var mask = -1
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key throws at once, reporting both the property name
                // and the JSON key.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "requestId",
                    "requestId",
                    reader
                )
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "waterfallId",
                    "waterfallId",
                    reader
                )
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader
                )
                3 -> configId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "configId",
                    "configId",
                    reader
                )
                // The property name and the JSON name differ here, so the error reports both.
                4 -> connectionType =
                    connectionTypeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "connectionType",
                        "connection",
                        reader
                    )
                // adNetwork and subNetwork accept null, both when the key holds null and when it
                // is absent.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency =
                    timeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )
                8 -> {
                    privacySettings =
                        privacySettingsAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // Clears the bit of the defaulted privacySettings parameter
                    mask = mask and 0xfffffeff.toInt()
                }
                // time is kept aside because it is assigned after construction rather than passed
                // in.
                9 -> time = timeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "time",
                    "time",
                    reader
                )
                10 -> id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        // -0x101 equals 0xfffffeff, a value mask reaches only when privacySettings was read. For
        // example, a payload with privacySettings gives -257 and takes this branch, while one
        // without it keeps -1 and takes the else branch.
        val localConstructor = if (mask == -0x101) {
            // Uses primary constructor
            if (requestId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw com.squareup.moshi.internal.Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                )
            }
                // The cast holds because reaching this branch means privacySettings was assigned a
                // non-null value.
                Report.Impression.Verified(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                    privacySettings as PrivacySettings
            )
        } else {
            // Uses the cached constructor, or looks it up once and stores it. The trailing Int and
            // marker parameters carry the mask and mark the call as the defaults variant.
            val localConstructor: Constructor<Report.Impression.Verified> = run {
                var it = this.constructorRef
                it ?: Report.Impression.Verified::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }
            // The same required-field checks as the primary branch, repeated because this path
            // builds the object reflectively.
            if (requestId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw com.squareup.moshi.internal.Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                )
            }
            // privacySettings is passed as null with bit 8 still set in mask, so the constructor
            // substitutes its own default. The final null fills the marker slot.
            localConstructor.newInstance(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                    privacySettings,
                    mask,
                null
            )
        }
        // When time or id was absent from the JSON, the value the constructor already produced is
        // kept.
        localConstructor.time = time ?: localConstructor.time
        localConstructor.id = id ?: localConstructor.id

        return localConstructor
    }

    /**
     * Passes each property straight to its adapter, so how a null adNetwork or subNetwork is
     * written is left to those adapters.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
        // A null value is rejected rather than written as JSON null, so nullable callers must wrap
        // the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // The key differs from the property name and matches what fromJson reads at index 4.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name(WiLb.vEUiwJu)
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        // time and id are written too, so output read back by fromJson restores them after
        // construction.
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
