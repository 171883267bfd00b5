/*
 * Converts OSModel to and from a JSON object for Moshi. fromJson decodes each known key with the
 * adapter for its type and clears one bit of _mask for it. The final mask then picks the plain
 * constructor or a cached reflective one that fills in defaults. toJson writes all four keys in a
 * fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tradplus.ads.base.adapter.offerwall.RrfY.jHivaGwSqFmFFT
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport", "unchecked_cast", "PropertyName"
)
class OSModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OSModel>() {
  /**
   * selectName returns a position in this list, so positions 0 to 3 must match the when branches
   * in fromJson; the third key comes from an imported constant.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "version",
      jHivaGwSqFmFFT.duUAoDgq, "rooted")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      jHivaGwSqFmFFT.duUAoDgq)

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "rooted")

  @Volatile
  private var constructorRef: Constructor<OSModel>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("OSModel").append(')') }

  override fun fromJson(reader: JsonReader): OSModel {
    var name: String? = null
    var version: String? = null
    var sdkVersion: Int = 0
    var rooted: Boolean? = null
    // Starts with all bits set; reading a key clears its bit: name 1, version 2, sdkVersion 4,
    // rooted 8.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          _mask = _mask and (1.inv())
        }
        1 -> {
          version = stringAdapter.fromJson(reader)
          _mask = _mask and (2.inv())
        }
        2 -> {
          // sdkVersion is a non-null Int, so an explicit JSON null throws here, while a missing
          // key keeps 0.
          sdkVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion",
              "sdkVersion", reader)
          _mask = _mask and (4.inv())
        }
        3 -> {
          rooted = booleanAdapter.fromJson(reader)
          _mask = _mask and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2, 4 and 8 cleared is -16, meaning every key appeared, so every value goes
    // straight to the constructor.
    if (_mask == -16) {
      return OSModel(
          name = name,
          version = version,
          sdkVersion = sdkVersion,
          rooted = rooted
      )
    } else {
      // Kotlin's defaults constructor takes the mask and a marker after the four arguments. Each
      // bit still set makes it use that property's declared default; for example, only "name"
      // present gives a mask of -2.
      val localConstructor = constructorRef ?:
          OSModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
          name,
          version,
          sdkVersion,
          rooted,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OSModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("sdkVersion")
    intAdapter.toJson(writer, value.sdkVersion)
    writer.name("rooted")
    booleanAdapter.toJson(writer, value.rooted)
    writer.endObject()
  }
}
