/*
 * Reads and writes Banner ad configs as JSON through Moshi, using the same scheme as the AppOpen
 * adapter. Keys are matched to field slots by index, each value goes through a per-type adapter,
 * and the Banner is built once the object closes. Writing always emits adNetwork, zoneId, gapTime,
 * timeout and options in that order. Keys outside the five known names, nativeVideoOnly included,
 * are skipped, so a Banner built here always carries the base default of false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.utils.common.Time

internal class AdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Banner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
            "gapTime", "timeout", "options")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "zoneId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    /**
     * 46 is the exact built length: 21 for the prefix, 24 for the class name and 1 for the closing
     * bracket.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')') }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null value throws a JsonDataException from unexpectedNull at once, before any
                // later keys are read.
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value as the next token, so the value is
                    // skipped too before the loop checks for another key.
                    reader.skipValue()
                }
            }
        }
        // endObject comes before the checks, so a missing field is reported only after the whole
        // object has been consumed.
        reader.endObject()
        return AdNetworkAdConfig.Banner(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Banner?) {
        // Writing a null Banner fails here; nullable values have to be written through the
        // nullSafe wrapper, which handles null before this method runs.
        if (value_ == null) {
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
