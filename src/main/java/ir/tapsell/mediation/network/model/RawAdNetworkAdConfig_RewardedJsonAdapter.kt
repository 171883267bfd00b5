/*
 * Converts between JSON objects and RawAdNetworkAdConfig.Rewarded using Moshi. fromJson reads the
 * known keys through shared delegate adapters. A bit mask records whether the defaulted options
 * key appeared. The object is then built with the plain constructor or with a default-arguments
 * constructor that is looked up by reflection and cached. toJson writes the five keys back in a
 * fixed order through the same delegates.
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

class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
    /**
     * Looked up lazily by the first decode that needs defaults, then reused. It is volatile so
     * other threads see the stored reference, and concurrent first calls may each do the lookup
     * before one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Rewarded>? = null
    /**
     * Key order sets the indexes that selectName returns, so the when branches in fromJson and the
     * mask bit for options depend on it.
     */
    private val options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )
    /**
     * One String delegate serves both adNetwork and zoneId.
     */
    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "adNetwork")
    /**
     * Shared by gapTime and timeout.
     */
    private val timeAdapter =
        moshi.adapter<Time>(Time::class.java, emptySet(), "gapTime")
    private val optionsAdapter =
        moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")


    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
        reader.beginObject()
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var returnedOptions: AdOptions? = null
        // Starts with all bits set. A cleared bit tells the default-arguments constructor that the
        // matching parameter was supplied; bit 4 (value 16) belongs to options, the fifth
        // parameter.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A key that appears twice is read twice, and
            // the later value is kept.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string fails here at once, while an absent
                // key is caught only after the loop, by missingProperty.
                0 -> adNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)

                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)

                3 -> timeout = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                4 -> {
                    returnedOptions = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                    // The options property has a default value, so its bit is cleared once it is read
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 and 0xffffffef leaves 0xffffffef, so this test holds exactly when options was read.
        // Otherwise the mask is still -1 and the default path runs.
        return if (mask == 0xffffffef.toInt()) {
            // Every parameter with a default value was provided,
            // so the constructor can be called directly
            RawAdNetworkAdConfig.Rewarded(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                returnedOptions ?: throw NullPointerException("null cannot be cast to non-null type ir.tapsell.mediation.adnetwork.AdOptions")
            )

        } else {
            // Some defaults are needed, so use the synthetic default-arguments constructor
            var localConstructor = constructorRef
            // Reflection lookup happens once. The parameter list must match the five properties
            // plus the Int mask and the marker type, or getDeclaredConstructor throws.
            if (localConstructor == null) {
                localConstructor = RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    AdOptions::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Required fields are still checked here. returnedOptions may be null; it is then
            // replaced by the default because its mask bit is still set.
            localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                returnedOptions,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null is rejected rather than written as JSON null; callers must wrap the adapter with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 51 is the exact length: 21 characters for the prefix, 29 for the class name and
        // 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkAdConfig.Rewarded")
            append(')')
        }

    }
}
