/*
 * Converts AppOpen ad configs between JSON and objects with Moshi. Reading walks the object's keys
 * and matches each against a fixed name table by index. Each value goes to the adapter for that
 * field's type and is kept in a nullable local, and the object is built only after the whole JSON
 * object is consumed. Writing emits the five fields in a fixed order through the same field
 * adapters. No nativeVideoOnly key is read or written, so an AppOpen built here always gets the
 * base default of false.
 */
package ir.tapsell.mediation.adnetwork

import android.content.pm.EMJl.UrqYq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.utils.common.Time

internal class AdNetworkAdConfig_AppOpenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.AppOpen>() {
    /**
     * The index order here is what selectName returns and what the when in fromJson relies on: 0
     * is adNetwork through 4 for options, so reordering this list needs the branches reordered
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
            "gapTime", "timeout", "options")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "zoneId")

    /**
     * One Time adapter serves both gapTime and timeout.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    /**
     * The capacity 47 is the exact built length: 21 for the prefix with its opening bracket, 25
     * for the class name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.AppOpen").append(')') }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is needed because the local options variable shadows the name table. A
            // repeated key overwrites the earlier value, and an explicit JSON null throws at once.
            when (reader.selectName(this.options)) {
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(UrqYq.ICqBp, UrqYq.ICqBp, reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was absent from the JSON, so missingProperty throws instead of
        // building a partial config.
        return AdNetworkAdConfig.AppOpen(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty(UrqYq.ICqBp, UrqYq.ICqBp, reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.AppOpen?) {
        if (value_ == null) {
            // Null input is rejected here; a caller that may hold null must go through the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
