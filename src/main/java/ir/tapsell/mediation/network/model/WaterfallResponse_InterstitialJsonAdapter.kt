/*
 * Reads and writes WaterfallResponse.Interstitial as a JSON object with the keys waterfallId,
 * adType and waterfall, using one delegate adapter per field taken from the Moshi instance.
 * fromJson collects the three values, then builds the object either through its plain constructor
 * or through a default-argument constructor found by reflection and kept in constructorRef. toJson
 * sends each property back out through the same delegates.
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

class WaterfallResponse_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Interstitial>() {
    /**
     * selectName returns a key's index in this table, so the branches 0, 1 and 2 in fromJson
     * depend on this order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "waterfallId")
    @JvmField
    val adTypeAdapter: JsonAdapter<AdType> =
        moshi.adapter(AdType::class.java, emptySet(), "adType")
    @JvmField
    val nullableListOfInterstitialAdNetworkAdConfigAdapter:
            JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Interstitial::class.java),
            emptySet(), "waterfall"
        )

    /**
     * Looked up on the first read that lacks adType and reused afterwards; a race between threads
     * only repeats the lookup.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<WaterfallResponse.Interstitial>? = null

    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        // Bit 1 is cleared once adType has been read; otherwise the default-argument constructor is used
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, an unknown key is skipped together with
            // its value, and an explicit JSON null for any of the three keys throws at once.
            when (reader.selectName(options)) {
                0 -> { waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader) }
                1 -> { adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader); mask0 = mask0 and -3 }
                2 -> waterfall = nullableListOfInterstitialAdNetworkAdConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // -1 has every bit set and "and -3" clears only bit 1, so the mask is -3 exactly when
        // adType was present; a missing waterfallId or waterfall throws on either path.
        return if (mask0 == -3) {
            WaterfallResponse.Interstitial(
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                adType as AdType,
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
            )
        } else {
            // The types mirror that constructor: java.util.List for waterfall, a primitive int for
            // the mask, and the marker type last.
            val localConstructor: Constructor<WaterfallResponse.Interstitial> =
                constructorRef ?: WaterfallResponse.Interstitial::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Interstitial?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("waterfallId"); stringAdapter.toJson(writer, value.waterfallId)
        writer.name("adType"); adTypeAdapter.toJson(writer, value.adType)
        writer.name("waterfall"); nullableListOfInterstitialAdNetworkAdConfigAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    /**
     * 52 is the exact result length: a 21-character prefix, the 30-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Interstitial").append(')')
    }
}
