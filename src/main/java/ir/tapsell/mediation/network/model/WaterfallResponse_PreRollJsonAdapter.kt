/*
 * Converts between WaterfallResponse.PreRoll and a JSON object holding waterfallId, adType and
 * waterfall, delegating each value to an adapter obtained from Moshi in the constructor. fromJson
 * reads keys in any order, uses a bit mask to note whether adType was supplied, and then builds
 * the object directly or through a default-argument constructor that is looked up by reflection
 * once and cached. toJson writes all three properties through the same delegates.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import java.lang.reflect.Constructor

class WaterfallResponse_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.PreRoll>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering the names changes which
     * field each value lands in.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")
    @JvmField
    val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "adType")
    @JvmField
    val nullableListOfPreRollAdNetworkAdConfigAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.PreRoll::class.java),
            emptySet(), "waterfall"
        )

    /**
     * Shared by every fromJson call on this adapter; it holds the constructor whose trailing int
     * mask and marker parameters fill in default values.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<WaterfallResponse.PreRoll>? = null

    override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
        // Bit 1 is cleared once adType has been read; otherwise the default-argument constructor is used
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key is skipped with its value, a repeated key replaces the earlier value,
            // and a JSON null for any known key throws immediately.
            when (reader.selectName(options)) {
                0 -> { waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader) }
                1 -> { adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader); mask0 = mask0 and -3 }
                2 -> waterfall = nullableListOfPreRollAdNetworkAdConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // Only adType touches the mask, turning -1 into -3; anything else means adType was absent
        // and its default must come from the constructor.
        return if (mask0 == -3) {
            WaterfallResponse.PreRoll(
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                adType as AdType,
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
            )
        } else {
            // The last two types are the int mask and the marker, matching the two extra arguments
            // passed below.
            val localConstructor: Constructor<WaterfallResponse.PreRoll> =
                constructorRef ?: WaterfallResponse.PreRoll::class.java.getDeclaredConstructor(
                    String::class.java,
                    AdType::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                adType,
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.PreRoll?) {
        // Null is refused here instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("waterfallId"); stringAdapter.toJson(writer, value.waterfallId)
        writer.name("adType"); adTypeAdapter.toJson(writer, value.adType)
        writer.name("waterfall"); nullableListOfPreRollAdNetworkAdConfigAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    /**
     * 47 is the exact result length: a 21-character prefix, the 25-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')')
    }
}
