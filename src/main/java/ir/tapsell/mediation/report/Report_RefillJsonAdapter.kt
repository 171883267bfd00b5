/*
 * Converts `Report.Refill` objects to and from JSON objects through Moshi, passing each property
 * to a sub-adapter that is built once per `Moshi` instance. `fromJson` walks the object's keys
 * against a fixed name table, holds each value in a local, and throws for a required property that
 * is missing or null. It then builds the report in one of two ways. If `privacySettings` was
 * present it calls the primary constructor; otherwise it calls a cached reflective constructor
 * with a bitmask so the class default applies. `toJson` writes all twelve properties in a fixed
 * order.
 */
package ir.tapsell.mediation.report

import com.quarilin.ads.base.model.reward.REco.CqpsmpSmHtQS
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.unity3d.services.ads.video.SU.uiGHm
import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor
import sg.bigo.ads.pQ.kmEEifT

internal class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
    /**
     * `selectName` returns a name's index in this table, or -1 if the name is not in it. The
     * `when` branches in `fromJson` are keyed by these indexes, so reordering the table changes
     * which variable each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        CqpsmpSmHtQS.hGMyarhizfPuZtG,
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "response",
        "result",
        "privacySettings",
        "time",
        "id",
    )
    /**
     * One adapter serves `requestId`, `zoneId`, `configId` and `id`. Each read is followed by `?:
     * throw`, so a JSON null for any of them fails the parse.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId",
    )

    private val networkTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(
        NetworkType2::class.java,
        emptySet(),
        "connectionType",
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork",
    )

    /**
     * Kept apart from `stringAdapter` because a `subNetwork` value is stored without a null check.
     */
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork",
    )

    /**
     * Reused for both `requestResponseLatency` and `time`.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency",
    )

    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AdNetworkFillResponse::class.java,
        ),
        emptySet(),
        "fillResponse",
    )

    private val fillStatusAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(
        AdFillStatus::class.java,
        emptySet(),
        "result",
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings",
    )

    /**
     * Caches the reflective constructor after the first lookup. If two threads race, both may look
     * it up; either result is a valid value to store.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null

    /**
     * If a key appears more than once, the later value overwrites the earlier one. A required key
     * that never appears stays null and raises `missingProperty` after `endObject`.
     */
    override fun fromJson(reader: JsonReader): Report.Refill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var response: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        reader.beginObject()

        // Starts with every bit set, meaning "use every default". Only bit 9 (0x200, the tenth
        // constructor parameter, `privacySettings`) is ever cleared.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so that parsing can continue
                    // past them.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestId",
                        "requestId",
                        reader,
                    )
                }

                1 -> {
                    // Index 1 of `options` is the JSON key read into `zoneId`.
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader,
                    )
                }

                2 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configId",
                        "configId",
                        reader,
                    )
                }

                3 -> {
                    connection = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionType",
                        "connection",
                        reader,
                    )
                }

                4 -> {
                    // A missing key or a JSON null both leave `adNetwork` null, and the
                    // constructor takes it as is.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }

                5 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader,
                        )
                }

                7 -> {
                    response = fillResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        uiGHm.jsSr,
                        "response",
                        reader,
                    )
                }

                8 -> {
                    result = fillStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result",
                        "result",
                        reader,
                    )
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader,
                        )

                    // Clear the bit of privacySettings: it was present, so its default is not needed
                    mask = mask and -0x201
                }

                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader,
                    )
                }

                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        kmEEifT.VYrAl,
                        kmEEifT.VYrAl,
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Equality holds only when `privacySettings` was read. In that case the plain constructor
        // is used, and the cast of `privacySettings` cannot see null.
        if (mask == -0x201) {
            return Report.Refill(
                requestId = requestId ?: throw Util.missingProperty(
                    "requestId", "requestId", reader
                ),
                zoneId = zoneId ?: throw Util.missingProperty(
                    "zoneId", "zoneId", reader
                ),
                configId = configId ?: throw Util.missingProperty(
                    "configId", "configId", reader
                ),
                connectionType = connection ?: throw Util.missingProperty(
                    "connectionType", "connection", reader
                ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader,
                ),
                fillResponse = response ?: throw Util.missingProperty(
                    uiGHm.jsSr, "response", reader
                ),
                result = result ?: throw Util.missingProperty(
                    "result", "result", reader
                ),
                privacySettings = privacySettings as PrivacySettings,
            ).apply {
                // `time` and `id` are settable properties rather than constructor parameters. A
                // null local means the key was absent, so the value the constructor set is kept.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        }

        // This is the synthetic default-argument constructor: the ten properties, then the `Int`
        // mask, then `Util.DEFAULT_CONSTRUCTOR_MARKER`. It is reached only when `privacySettings`
        // was absent, so the mask here is -1.
        val localConstructor: Constructor<Report.Refill> = constructorRef ?: Report.Refill::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            NetworkType2::class.java,
            AdNetwork.Name::class.java,
            String::class.java,
            Time::class.java,
            List::class.java,
            AdFillStatus::class.java,
            PrivacySettings::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The mask argument of -1 keeps bit 9 set, so `Report.Refill` substitutes its own default
        // for `privacySettings` and ignores the null passed in. The last argument is the marker
        // slot and is passed as null. Required properties are checked again here exactly as on the
        // primary-constructor path.
        return localConstructor.newInstance(
            requestId ?: throw Util.missingProperty(
                "requestId", "requestId", reader
            ),
            zoneId ?: throw Util.missingProperty(
                "zoneId", "zoneId", reader
            ),
            configId ?: throw Util.missingProperty(
                "configId", "configId", reader
            ),
            connection ?: throw Util.missingProperty(
                "connectionType", "connection", reader
            ),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty(
                "requestResponseLatency", "requestResponseLatency", reader
            ),
            response ?: throw Util.missingProperty(
                uiGHm.jsSr, "response", reader
            ),
            result ?: throw Util.missingProperty("result", "result", reader),
            privacySettings,
            mask,
            null
        ).apply {
            this.time = time ?: this.time
            this.id = id ?: this.id
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Refill?) {
        // Rejects a null value; a caller that needs null support must wrap this adapter with
        // `nullSafe()`.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null `adNetwork` and `subNetwork`, with the same
        // sub-adapters `fromJson` uses. The name written is `connection`, while the value comes
        // from `connectionType`, which matches the key `fromJson` expects.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        fillStatusAdapter.toJson(writer, value.result)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity equals the output length: `GeneratedJsonAdapter` (20) + `(` (1) +
        // `Report.Refill` (13) + `)` (1) = 35.
        return buildString(capacity = 35) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Report.Refill")
            append(')')
        }
    }
}
