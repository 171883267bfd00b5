/*
 * Converts Report.Impression.Clicked objects to and from JSON objects with Moshi, using per-type
 * adapters that are looked up once when the adapter is built. fromJson reads keys in any order
 * into nullable locals and rejects explicit nulls for required fields. It then builds the object
 * either directly or through the reflective defaults constructor, depending on whether
 * privacySettings appeared. time and id are not constructor arguments and are assigned on the
 * built object afterwards. toJson writes all eleven keys in one fixed order, using the JSON key
 * "connection" for the connectionType property.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class Report_Impression_ClickedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Clicked>() {
    
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions, so any new key must go at the end or every branch index must shift with it.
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
            "id")
    
    
    /**
     * Shared by requestId, waterfallId, zoneId, configId and id; subNetwork has its own String
     * adapter, but both come from the same Moshi lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "requestId")
    
    
    /**
     * The property is connectionType but its JSON key is "connection", so the error helpers
     * receive the property name first and the JSON name second.
     */
    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
            moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")
    
    
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    
    
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")
    
    
    /**
     * Reused for both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")
    
    
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")
    
    /**
     * Filled only the first time a privacySettings-less object is parsed, then reused for later
     * parses.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null
    
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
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
        // Bit mask handed to the defaults constructor. -1 sets every bit, and a set bit means "use
        // the parameter's default". Only bit 8 (value 256, the ninth parameter, privacySettings)
        // is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, so extra fields in the input never fail the
            // parse.
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("configId", "configId", reader)
                // An explicit JSON null throws here, while a missing key is caught only after the
                // object ends.
                4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork keep whatever the adapter returns, including null, with
                // no check.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)
                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacySettings",
                                    "privacySettings", reader)
                    // -1 and 256.inv() gives 0xFFFFFEFF, which marks privacySettings as supplied.
                    mask0 = mask0 and 256.inv()
                }
                9 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is consumed, so a missing key is
        // reported through missingProperty rather than unexpectedNull.
        reader.endObject()
        
        // Example: with "privacySettings" present, mask0 equals 0xFFFFFEFF and the primary
        // constructor runs. With it absent, mask0 stays -1 and the reflective branch lets the
        // class apply its own default. The cast below holds because bit 8 is cleared only after a
        // non-null read.
        return if (mask0 == 0xfffffeff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Report.Impression.Clicked(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
                            reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                            "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId",
                            reader),
                    connectionType = connectionType ?: throw Util.missingProperty(
                            "connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw
                            Util.missingProperty("requestResponseLatency",
                                    "requestResponseLatency", reader),
                    privacySettings = privacySettings as PrivacySettings
            ).apply {
                // Keeps the value the constructor gave time and id when the key was absent; a
                // parsed value overwrites it.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Report.Impression.Clicked> =
                    this.constructorRef ?:
                            Report.Impression.Clicked::class.java.getDeclaredConstructor(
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
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                        // Two threads racing on the first lookup may each resolve
                                        // the constructor; either result is stored, and they
                                        // describe the same constructor.
                                        this.constructorRef = it }
            // Arguments must follow the parameter-type order declared above, ending with the mask
            // and a null for the marker slot. privacySettings is passed as null here because its
            // bit tells the constructor to ignore it.
            localConstructor.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
                            reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connection",
                            reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty(
                            "requestResponseLatency", "requestResponseLatency", reader),
                    privacySettings,
                    mask0,
                    null
            ).apply {
                // Same post-construction assignment as the direct branch, so both paths treat time
                // and id alike.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        }
    }
    
    /**
     * A null value throws instead of writing JSON null; callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // Every key is written, including nullable adNetwork and subNetwork, in the same order as
        // the options list.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        
        // Written as "connection" so that fromJson's index 4 reads it back on a round trip.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        
        writer.endObject()
    }
    
    /**
     * 47 is only the initial buffer capacity for the builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')')
    }
}
