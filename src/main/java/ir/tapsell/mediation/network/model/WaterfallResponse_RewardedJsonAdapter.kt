/*
 * Converts the rewarded waterfall response between JSON and WaterfallResponse.Rewarded, using one
 * delegate adapter from Moshi for each key. fromJson collects the fields, then calls the
 * constructor directly when adType was read, or else Kotlin's default-argument constructor, found
 * by reflection and cached. toJson writes all three keys in a fixed order.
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

internal class WaterfallResponse_RewardedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterfallResponse.Rewarded>() {
  /**
   * selectName returns these positions: 0 for waterfallId, 1 for adType and 2 for waterfall, so
   * reordering the names would misroute fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

  /**
   * Looked up on the first fromJson that lacks adType and reused afterwards; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.Rewarded>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter").append('(').append("WaterfallResponse.Rewarded").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
    // Bit 1 stands for adType; a set bit makes the default-argument constructor use the declared
    // default, and -1 marks everything defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here, while an absent key fails only after the loop; a
        // repeated key keeps its last value.
        0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> { adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType",
            "adType", reader)
            // Clearing bit 1 turns -1 into 0xfffffffd, the value the check below expects.
            mask0 = mask0 and 0xfffffffd.toInt() }
        2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
      }
    }
    reader.endObject()
    // Matches only when adType was read, so adType!! cannot fail; with mask0 still -1 the
    // reflective path lets Kotlin supply the default adType.
    return if (mask0 == 0xfffffffd.toInt()) {
      WaterfallResponse.Rewarded(
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          adType = adType!!,
          waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // The three property types plus the Int mask and the marker type form Kotlin's synthetic
      // default-argument constructor.
      val localConstructor: Constructor<WaterfallResponse.Rewarded> = this.constructorRef ?:
          WaterfallResponse.Rewarded::class.java.getDeclaredConstructor(String::class.java,
              AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WaterfallResponse.Rewarded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    waterfallIdAdapter.toJson(writer, value.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value.adType)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value.waterfall)
    writer.endObject()
  }
}
