/*
 * Maps WaterfallResponse.Native to and from a JSON object keyed waterfallId, adType and waterfall,
 * with the string, AdType and list values handled by delegate adapters that the constructor gets
 * from Moshi. Reading fills three locals, records in a bit mask whether adType arrived, and then
 * chooses between the plain constructor and a reflective default-argument constructor cached in
 * constructorRef. Writing emits the same three keys through the same delegates.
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

class WaterfallResponse_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Native>() {
    /**
     * The index of each name here is the value selectName hands to the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")
    @JvmField
    val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "adType")
    @JvmField
    val nullableListOfNativeAdNetworkAdConfigAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Native>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Native::class.java),
            emptySet(), "waterfall"
        )

    /**
     * Filled lazily by fromJson when adType is absent; volatile so a constructor stored by one
     * thread is seen by others.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<WaterfallResponse.Native>? = null

    override fun fromJson(reader: JsonReader): WaterfallResponse.Native {
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.Native>? = null
        // Bit 1 is cleared once adType has been read; otherwise the default-argument constructor is used
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // The last occurrence of a duplicated key wins; names outside the table fall to -1 and
            // are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> { waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader) }
                1 -> { adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader); mask0 = mask0 and -3 }
                2 -> waterfall = nullableListOfNativeAdNetworkAdConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // Example: with adType in the input, -1 and -3 gives -3 and the plain constructor runs;
        // without it the mask stays -1 and goes to the reflective call.
        return if (mask0 == -3) {
            WaterfallResponse.Native(
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                adType as AdType,
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
            )
        } else {
            val localConstructor: Constructor<WaterfallResponse.Native> =
                constructorRef ?: WaterfallResponse.Native::class.java.getDeclaredConstructor(
                    String::class.java,
                    AdType::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // adType is still null on this path; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                adType,
                waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Native?) {
        // Null must be handled by a nullSafe wrapper before reaching this method.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("waterfallId"); stringAdapter.toJson(writer, value.waterfallId)
        writer.name("adType"); adTypeAdapter.toJson(writer, value.adType)
        writer.name("waterfall"); nullableListOfNativeAdNetworkAdConfigAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    /**
     * 46 matches the result length exactly: 21 prefix characters, 24 for the type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Native").append(')')
    }
}
