/*
 * Converts JSON objects to and from RawAdNetworkAdConfig.Native using Moshi, delegating each field
 * to an adapter obtained from the supplied Moshi instance. fromJson matches the six known keys by
 * position in a fixed name list, skips unknown keys, and records in a bit mask whether the
 * defaulted "options" parameter was seen. It then either calls the Kotlin constructor directly or
 * uses the cached reflective default-argument constructor. toJson writes the same six keys in a
 * fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tradplus.ads.common.serialization.annotation.AnR.WiLb
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_NativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the 0 to 5
   * branches in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "nativeVideoOnly")

  private val nullableAdOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Native>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')')
    }

  public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean? = null
    var options_: AdOptions? = null
    // Starts with every bit set; bit 5 corresponds to the sixth constructor parameter, options,
    // and is cleared only when that key is read, so a set bit means "use the default value".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> nativeVideoOnly = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
        5 -> {
          options_ = nullableAdOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            WiLb.ieiGgr, "options", reader)
          // Clearing 0x20 from -1 gives 0xffffffdf, the exact value the direct-construction check
          // below compares against.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with all six keys leaves mask0 at 0xffffffdf and the constructor is
    // called normally. Input without "options" leaves mask0 at -1, so construction falls through
    // to the reflective path. Any missing required key still throws missingProperty in either
    // path.
    if (mask0 == 0xffffffdf.toInt()) {
      // Every parameter that has a default value was read, so call the constructor directly.
      return RawAdNetworkAdConfig.Native(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly",
            "nativeVideoOnly", reader),
        options = options_ as AdOptions
      )
    }
    // The synthetic constructor takes the six declared parameters plus an Int mask and a marker
    // parameter, and its signature must match this list exactly or the lookup fails.
    val localConstructor: Constructor<RawAdNetworkAdConfig.Native> = this.constructorRef ?:
        RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
        AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // options_ may be null here, and the mask bit tells the constructor to substitute its default;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly", "nativeVideoOnly",
            reader),
        options_,
        mask0,
        null
    )
  }

  /**
   * Only non-null values are accepted; callers wanting to write null must use nullSafe(). Every
   * field, options included, is written under the same key names that fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Native?) {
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
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    nullableAdOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
