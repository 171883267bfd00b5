/*
 * Converts Report.Impression.Failed objects to and from JSON objects with Moshi, delegating each
 * field to a per-type adapter fetched once in the constructor. fromJson matches keys against
 * options by index, gathers values into locals and rejects explicit nulls for required fields. It
 * then builds the object through the primary constructor, or, when privacySettings was absent,
 * through the reflective defaults constructor cached in constructorRef so the class default
 * applies. time and id are assigned after construction and keep the object's own values when
 * absent. toJson writes all twelve keys in the same order as options.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tradplus.ads.base.config.request.PFKj.ZuurEFTKzF
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Failed>() {

    /**
     * Key order matters: selectName returns the position in this list, and the when branches in
     * fromJson are numbered to match, so inserting or reordering a name means renumbering those
     * branches.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestId", "waterfallId", "zoneId", "configId", "connection",
            "adNetwork", "subNetwork", "requestResponseLatency", "message",
            "privacySettings", "time", "id"
        )

    /**
     * Shared by requestId, waterfallId, zoneId, configId, message and id; fromJson checks each
     * result itself and throws unexpectedNull when it is null.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    @JvmField
    val networkTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    @JvmField
    val nullableNameAdapter: JsonAdapter<AdNetwork.Name?> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Same String type as stringAdapter, but used only for subNetwork, whose null is accepted on
     * read and written back as is.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and the post-construction time field.
     */
    @JvmField
    val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    @JvmField
    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(
            PrivacySettings::class.java,
            emptySet(),
            "privacySettings"
        )

    @Volatile
    @JvmField
    var constructorRef: Constructor<Report.Impression.Failed>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Failed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var message: String? = null
        var privacySettings: PrivacySettings? = null
        // Bit 9 stands for the tenth constructor parameter, privacySettings, and a set bit tells
        // the defaults constructor to use the declared default. It starts as all ones and only
        // branch 9 clears a bit, so it ends as either -1 (absent) or 0xFFFFFDFF (present).
        var mask = -1
        // time and id are not constructor parameters, so they have no mask bit and are applied
        // after the object is built.
        var time: Time? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    // A key that is present but null fails here with unexpectedNull, which differs
                    // from the missingProperty error raised later when the key never appeared.
                    requestId ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    waterfallId
                        ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    zoneId ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    configId ?: throw Util.unexpectedNull("configId", "configId", reader)
                }
                4 -> {
                    connectionType = networkTypeAdapter.fromJson(reader)
                    connectionType
                        ?: throw Util.unexpectedNull(ZuurEFTKzF.lkWnJLxGeNN, "connection", reader)
                }
                // adNetwork and subNetwork are nullable, so an explicit null or a missing key both
                // leave null without error.
                5 -> adNetwork = nullableNameAdapter.fromJson(reader)
                6 -> subNetwork = nullableStringAdapter.fromJson(reader)
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    requestResponseLatency
                        ?: throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                }
                8 -> {
                    message = stringAdapter.fromJson(reader)
                    message ?: throw Util.unexpectedNull("message", "message", reader)
                }
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    privacySettings
                        ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // Clearing bit 9 (0x200) marks privacySettings as supplied: -1 and 0xFFFFFDFF
                    // gives 0xFFFFFDFF. A duplicate key clears it again with no change.
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader)
                    time ?: throw Util.unexpectedNull("time", "time", reader)
                }
                11 -> {
                    id = stringAdapter.fromJson(reader)
                    id ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // The name must be skipped before its value so the reader stays positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A match means the only defaulted parameter was supplied, so the ordinary constructor is
        // called directly. The cast on privacySettings holds because bit 9 is cleared only after
        // its non-null check.
        return if (mask == 0xFFFFFDFF.toInt()) {
            Report.Impression.Failed(
                requestId = requestId
                    ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType
                    ?: throw Util.missingProperty(ZuurEFTKzF.lkWnJLxGeNN, "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
                    ?: throw Util.missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                message = message
                    ?: throw Util.missingProperty("message", "message", reader),
                privacySettings = privacySettings as PrivacySettings
            ).apply {
                // Keeps the instance's own value when the key was absent instead of overwriting it
                // with null.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        } else {
            // The signature is the ten declared parameter types plus the Int mask and the marker
            // type that Kotlin appends to a constructor with default arguments.
            val constructor = constructorRef ?: Report.Impression.Failed::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // privacySettings is null on this path, which is allowed because its mask bit makes
            // the constructor compute the default; the trailing null fills the marker slot.
            constructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType
                    ?: throw Util.missingProperty(ZuurEFTKzF.lkWnJLxGeNN, "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency
                    ?: throw Util.missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                message ?: throw Util.missingProperty("message", "message", reader),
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
     * A null value throws rather than writing JSON null; the adapter must be wrapped with
     * nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Failed?) {
        value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes every key, including adNetwork and subNetwork even when they are null.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(
            writer,
            value_.requestId
        )
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(
            writer,
            value_.zoneId
        )
        writer.name("configId")
        stringAdapter.toJson(
            writer,
            value_.configId
        )
        // The connectionType property goes under the key connection, the same name fromJson reads
        // at index 4.
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        nullableNameAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        nullableStringAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(
            writer, value_.requestResponseLatency
        )
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(
            writer, value_.privacySettings
        )
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 24 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
    }
}
