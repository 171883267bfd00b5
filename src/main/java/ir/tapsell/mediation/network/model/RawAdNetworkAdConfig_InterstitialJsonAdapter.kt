/*
 * Converts an interstitial ad-network config between JSON and RawAdNetworkAdConfig.Interstitial
 * with Moshi. It mirrors the banner adapter: names are matched through a JsonReader.Options table,
 * and unknown names are skipped. Whether options was present decides between the direct
 * constructor and a reflective default-argument constructor that is cached after its first lookup.
 * The required fields are adNetwork, zoneId, gapTime and timeout. Serialising always emits all
 * five fields.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {

    /**
     * selectName returns the position in this list, so reordering it without also reordering the
     * when branches in fromJson would assign values to the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "gapTime"
    )

    /**
     * Options values go through Moshi's adapter for AdOptions, so their shape is decided by that
     * adapter, not here.
     */
    val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
        AdOptions::class.java,
        emptySet(),
        "options"
    )

    /**
     * Read once into a local in fromJson, so a concurrent write cannot change which constructor
     * that call uses.
     */
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? =
        null

    /**
     * 55 equals 21 prefix characters, plus 33 for "RawAdNetworkAdConfig.Interstitial", plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Interstitial").append(')')
    }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options_: AdOptions? = null
        // Starts at -1 with every bit set; only bit 4, for the fifth constructor parameter, is
        // ever cleared, which gives -17 (0xffffffef) once options has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> adNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)

                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gapTime",
                    "gapTime",
                    reader
                )

                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timeout",
                    "timeout",
                    reader
                )

                4 -> {
                    options_ = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any other mask value can only be -1, meaning options never appeared, so the
        // default-argument path is taken.
        if (mask0 == 0xffffffef.toInt()) {
            return RawAdNetworkAdConfig.Interstitial(
                adNetwork = adNetwork ?: throw Util.missingProperty(
                    "adNetwork",
                    "adNetwork",
                    reader
                ),
                zoneId = zoneId
                    ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime
                    ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout
                    ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options_!!
            )
        } else {
            // The lookup matches the synthetic signature of the five field types, then an int
            // mask, then the DEFAULT_CONSTRUCTOR_MARKER type.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> =
                this.constructorRef
                    ?:
            RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Time::class.java,
                Time::class.java,
                AdOptions::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The required fields are checked in order, so with both adNetwork and zoneId absent
            // the error names adNetwork; the final null fills the marker parameter.
            return localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Interstitial?) {
        // Nulls are refused; wrapping the adapter with nullSafe() lets null be written as a JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
