/*
 * Reads and writes WaterfallResponse.Banner as JSON with Moshi, delegating waterfallId, adType and
 * the banner config list to adapters built once from the Moshi instance. fromJson tracks in a bit
 * mask whether adType arrived. If it did, the normal constructor is called; otherwise the cached
 * synthetic defaults constructor fills in AdType.BANNER. toJson writes all three names back.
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

internal class WaterfallResponse_BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.Banner>() {
  /**
   * Indexes 0, 1 and 2 here are the branch values in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Banner::class.java),
      emptySet(), "waterfall")

  /**
   * Filled on the first decode that lacks adType and reused afterward.
   */
  @Volatile
  private var cachedConstructor: Constructor<WaterfallResponse.Banner>? = null

  override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
    // Only bit 1 (value 2), for adType, the one defaulted parameter, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // waterfallId and waterfall are required. A JSON null throws here, and a missing name
          // throws missingProperty when the object is built.
          waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and (-3)
        }
        2 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, so this path runs only when adType was read. Example:
    // {"waterfallId":"w","waterfall":[]} leaves the mask at -1, and the reflective constructor
    // sees bit 1 set and uses AdType.BANNER.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallResponse.Banner(
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          adType = adType as AdType,
          waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WaterfallResponse.Banner> =
          this.cachedConstructor
          ?: WaterfallResponse.Banner::class.java.getDeclaredConstructor(String::class.java,
          AdType::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // adType may still be null here; with its mask bit set, the defaults constructor replaces it
      // with the default.
      return localConstructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: WaterfallResponse.Banner?) {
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

  /**
   * 46 is the exact length of the result: 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Banner").append(')') }
}
