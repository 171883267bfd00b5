/*
 * Reads and writes the rewarded ad-network config as a JSON object with five required keys:
 * adNetwork, zoneId, gapTime, timeout and options. Each value goes through a delegate adapter
 * fetched from Moshi once at construction. fromJson gathers results into nullable locals and
 * builds the config only after the whole object is read. A key present with JSON null fails at
 * once, a key that is absent fails after endObject, and unknown keys are skipped.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdNetworkAdConfig_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Rewarded>() {
    /**
     * The index of each name here is the case number matched in fromJson, so reordering this list
     * means renumbering those cases.
     */
    private val keyOptions: JsonReader.Options = JsonReader.Options.of("adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java,
            emptySet(),
            "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "zoneId")

    /**
     * One Time adapter serves both gapTime and timeout, for reading and for writing.
     */
    private val timeAdapter: JsonAdapter<ir.tapsell.utils.common.Time> =
        moshi.adapter(ir.tapsell.utils.common.Time::class.java,
        emptySet(),
        "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> =
        moshi.adapter(AdOptions::class.java, emptySet(), "options")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Rewarded").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: ir.tapsell.utils.common.Time? = null
        var timeout: ir.tapsell.utils.common.Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in keyOptions; a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(keyOptions)) {
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                    "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                    "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                    "timeout", reader)
                // The error reports options_ as the property name but options as the JSON name.
                4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                    "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the five still null here means its key never appeared, so the config is never
        // built with a gap.
        return AdNetworkAdConfig.Rewarded(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value: AdNetworkAdConfig.Rewarded?) {
        // Null values must be handled by a nullSafe wrapper rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }}
