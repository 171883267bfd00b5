/*
 * Converts a banner ad-network config between JSON and RawAdNetworkAdConfig.Banner with Moshi.
 * fromJson reads each known field into a local variable and uses a bit mask to record whether
 * options appeared. It then calls either the plain constructor or Kotlin's synthetic
 * default-argument constructor, which is looked up by reflection and cached in constructorRef.
 * toJson writes all five fields back in a fixed order through the same child adapters.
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

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Banner>() {

    /**
     * Each name's index is the value selectName returns, so this order must match the when
     * branches in fromJson, from adNetwork at 0 to options at 4.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    /**
     * Shared by adNetwork and zoneId; timeAdapter likewise serves both gapTime and timeout.
     */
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

    val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
        AdOptions::class.java,
        emptySet(),
        "options"
    )

    /**
     * Set on the first fromJson call that has no options and reused afterwards; volatile so a
     * reference stored by one thread is seen by the others.
     */
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? =
        null

    /**
     * The capacity of 49 is the exact output length: 21 characters of prefix, 27 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options_: AdOptions? = null
        // All bits start set, and bit 4 (value 16) stands for the options parameter; reading
        // options clears it, leaving 0xffffffef, which is -17.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a known name fails here with unexpectedNull, while an absent
                // name only fails after the object closes, with missingProperty.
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means options was read, so the plain constructor gets every value; options_!!
        // cannot fail because bit 4 is cleared only after a non-null assignment.
        if (mask0 == 0xffffffef.toInt()) {
            return RawAdNetworkAdConfig.Banner(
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
            // With bit 4 still set, the synthetic constructor applies the class's own default for
            // options, so options_ is passed as null.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> =
                this.constructorRef
                    ?:
            RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Time::class.java,
                Time::class.java,
                AdOptions::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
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

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Banner?) {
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
