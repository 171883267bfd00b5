/*
 * Reads and writes RawAdNetworkAdConfig.PreRoll as a JSON object through Moshi, using the same
 * pattern as the native config adapter but with five keys and no nativeVideoOnly flag. fromJson
 * fills local variables per key, tracks in a bit mask whether the defaulted "options" was
 * supplied, and builds the object directly or through a cached reflective default-argument
 * constructor. toJson emits all five keys in a fixed order.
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

public class RawAdNetworkAdConfig_PreRollJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {
  /**
   * Positions 0 to 4 here are the branch numbers used in fromJson, so reordering this list would
   * assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val nullableAdOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * Filled on the first read that omits "options" and reused on later reads, avoiding a repeated
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.PreRoll>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll").append(')')
    }

  public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.PreRoll {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // Bit 4 stands for options, the fifth parameter; clearing it in the key-4 branch turns -1 into
    // 0xffffffef, meaning no default is needed.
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
        4 -> {
          // A JSON null for options is rejected here instead of being passed on to the
          // constructor.
          options_ = nullableAdOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "options_", "options", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object containing all five keys gives mask0 0xffffffef and the plain
    // constructor. Without "options", mask0 stays -1 and the reflective branch below supplies the
    // default. A missing required key throws missingProperty in either branch.
    if (mask0 == 0xffffffef.toInt()) {
      // Every parameter that has a default value was read, so call the constructor directly.
      return RawAdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options_ as AdOptions
      )
    }
    // The parameter list mirrors the five declared parameters plus the Int mask and the marker
    // type expected by the generated default-argument constructor.
    val localConstructor: Constructor<RawAdNetworkAdConfig.PreRoll> = this.constructorRef ?:
        RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Passes the possibly null options_ together with mask0 so the constructor can apply its
    // default; the final null fills the marker slot.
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

  /**
   * Rejects a null value with an exception. Otherwise each field is written by its delegate
   * adapter under the key names fromJson expects.
   */
  public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.PreRoll?) {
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
    nullableAdOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
