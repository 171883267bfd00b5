/*
 * Converts Report.Impression.Initial objects to and from JSON objects through Moshi. toJson writes
 * the eleven properties in a fixed key order. fromJson reads keys in any order into local
 * variables and checks the required ones. It then builds the object either through the primary
 * constructor or, when privacySettings was absent, through a reflective defaults constructor that
 * is cached in constructorRef. The time and id values are copied onto the new object afterwards,
 * since the constructor does not take them.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The delegate adapters are created once from the supplied Moshi instance when the adapter is
 * constructed, and every call reuses them.
 */
internal class Report_Impression_InitialJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Initial>() {

    /**
     * A null value is rejected rather than written as JSON null, so callers that may pass null
     * need the nullSafe wrapper.
     */
    override fun toJson(moshiWriter: JsonWriter, value_: Report.Impression.Initial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the options table, and a field is written
        // even when its value is null.
        moshiWriter.beginObject()
        moshiWriter.name("requestId")
        stringAdapter.toJson(moshiWriter, value_.requestId)
        moshiWriter.name("waterfallId")
        stringAdapter.toJson(moshiWriter, value_.waterfallId)
        moshiWriter.name("zoneId")
        stringAdapter.toJson(moshiWriter, value_.zoneId)
        moshiWriter.name("configId")
        stringAdapter.toJson(moshiWriter, value_.configId)
        moshiWriter.name("connection")
        // The property connectionType goes out under the JSON key "connection", which matches what
        // fromJson expects at index 4.
        connectionTypeAdapter.toJson(moshiWriter, value_.connectionType)
        moshiWriter.name("adNetwork")
        adNetworkAdapter.toJson(moshiWriter, value_.adNetwork)
        moshiWriter.name("subNetwork")
        subNetworkAdapter.toJson(moshiWriter, value_.subNetwork)
        moshiWriter.name("requestResponseLatency")
        timeAdapter.toJson(moshiWriter, value_.requestResponseLatency)
        moshiWriter.name("privacySettings")
        privacySettingsAdapter.toJson(moshiWriter, value_.privacySettings)
        moshiWriter.name("time")
        timeAdapter.toJson(moshiWriter, value_.time)
        moshiWriter.name("id")
        stringAdapter.toJson(moshiWriter, value_.id)
        moshiWriter.endObject()
    }

    override fun toString(): String {
        // The capacity of 47 equals the length of the fixed text, so the builder never has to
        // grow.
        return buildString(47) {
            append("GeneratedJsonAdapter(Report.Impression.Initial)")
        }
    }

    /**
     * A required key that holds an explicit JSON null fails at once through unexpectedNull, while
     * a required key that never appears fails after endObject through missingProperty.
     */
    override fun fromJson(moshiReader: JsonReader): Report.Impression.Initial {
        moshiReader.beginObject()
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
        // All bits start set, and a set bit means the default for that constructor parameter is
        // used. Only bit 8 (privacySettings, parameter index 8) is ever cleared.
        var moshiMask = -1
        while (moshiReader.hasNext()) {
            // The index returned is the key's position in the options table, or -1 for a key that
            // is not in it.
            when (moshiReader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    moshiReader.skipName()
                    moshiReader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(moshiReader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", moshiReader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(moshiReader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", moshiReader)
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(moshiReader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", moshiReader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(moshiReader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", moshiReader)
                    }
                }
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(moshiReader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull("connectionType", "connection", moshiReader)
                    }
                }
                // adNetwork and subNetwork are nullable, so an explicit null is accepted and no
                // missing check follows.
                5 -> {
                    adNetwork = adNetworkAdapter.fromJson(moshiReader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(moshiReader)
                }
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(moshiReader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            moshiReader
                        )
                    }
                }
                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(moshiReader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            moshiReader
                        )
                    }
                    // -0x101 is 0xFFFFFEFF, which is -1 with only bit 8 cleared, so
                    // privacySettings is taken from the JSON rather than from its default.
                    moshiMask = -0x101
                }
                9 -> {
                    time = timeAdapter.fromJson(moshiReader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", moshiReader)
                    }
                }
                10 -> {
                    id = stringAdapter.fromJson(moshiReader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", moshiReader)
                    }
                }
                else -> {}
            }
        }
        moshiReader.endObject()
        // If the input has privacySettings, the mask is -0x101 and the primary constructor runs.
        // If it lacks privacySettings, the mask stays -1 and the reflective path supplies the
        // default.
        val impression = if (moshiMask == -0x101) {
            // All parameters with defaults were read, call the constructor directly
            if (requestId == null) throw Util.missingProperty("requestId", "requestId", moshiReader)
            if (waterfallId == null) throw Util.missingProperty(
                "waterfallId",
                "waterfallId",
                moshiReader
            )
            if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", moshiReader)
            if (configId == null) throw Util.missingProperty("configId", "configId", moshiReader)
            if (connectionType == null) throw Util.missingProperty(
                "connectionType", "connection",
                moshiReader
            )
            if (requestResponseLatency == null) throw Util.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency", moshiReader
            )
            // The cast cannot fail here, because branch 8 throws on null and the mask only reaches
            // -0x101 after a non-null read.
            Report.Impression.Initial(
                requestId = requestId,
                waterfallId = waterfallId,
                zoneId = zoneId,
                configId = configId,
                connectionType = connectionType,
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency,
                privacySettings = privacySettings as PrivacySettings
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then init the properties manually
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?: Report.Impression.Initial::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
                Time::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        .also { this.constructorRef = it }
            // The constructor lookup above takes the nine property types plus an int mask and the
            // marker type, and stores the result in constructorRef so that later calls skip the
            // reflective search.
            if (requestId == null) throw Util.missingProperty("requestId", "requestId", moshiReader)
            if (waterfallId == null) throw Util.missingProperty(
                "waterfallId",
                "waterfallId",
                moshiReader
            )
            if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", moshiReader)
            if (configId == null) throw Util.missingProperty("configId", "configId", moshiReader)
            if (connectionType == null) throw Util.missingProperty(
                "connectionType", "connection",
                moshiReader
            )
            if (requestResponseLatency == null) throw Util.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency", moshiReader
            )
            // The mask goes in as the int argument and null fills the marker parameter, which only
            // serves to tell this constructor's signature apart.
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
                moshiMask,
                null
            )
        }
        // time and id are assigned after construction, and a key absent from the JSON leaves the
        // value the object already holds.
        impression.apply {
            this.time = time ?: this.time
            this.id = id ?: this.id
        }

        return impression
    }

    /**
     * The order of these names fixes the indices that fromJson switches on, so the when branches
     * must change whenever this list is reordered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
     * One non-null String adapter serves requestId, waterfallId, zoneId, configId and id, while
     * subNetwork has its own nullable adapter.
     */
    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val connectionTypeAdapter =
        moshi.adapter<NetworkType2>(NetworkType2::class.java, emptySet(), "connectionType")
    private val adNetworkAdapter =
        moshi.adapter<AdNetwork.Name?>(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    private val subNetworkAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "subNetwork")
    /**
     * This Time adapter is used for both requestResponseLatency and time.
     */
    private val timeAdapter =
        moshi.adapter<Time>(Time::class.java, emptySet(), "requestResponseLatency")
    private val privacySettingsAdapter =
        moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")
    /**
     * The field is volatile so that a constructor stored by one thread can be seen by others. Two
     * threads can still both do the lookup before either stores its result.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Initial>? = null
}
