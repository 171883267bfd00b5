/*
 * Converts SdkModel to and from a JSON object for Moshi. fromJson matches keys through options,
 * decodes the values and clears a _mask bit for each key read. A full mask builds the object
 * directly; otherwise a cached reflective constructor applies the declared defaults. toJson always
 * writes all three keys, using "engine" for engineName.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport", "unchecked_cast", "PropertyName"
)
class SdkModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SdkModel>() {
  /**
   * The positions of these keys are the when branch numbers in fromJson, so reordering them would
   * send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("versionName", "versionCode",
      "engine")

  /**
   * One string adapter serves both versionName and engineName.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "versionName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "versionCode")

  @Volatile
  private var constructorRef: Constructor<SdkModel>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SdkModel").append(')') }

  override fun fromJson(reader: JsonReader): SdkModel {
    var versionName: String? = null
    var versionCode: Int = 0
    var engineName: String? = null
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          versionName = stringAdapter.fromJson(reader)
          _mask = _mask and (1.inv())
        }
        1 -> {
          // An explicit null for the non-null versionCode throws; an absent key leaves the default
          // 0.
          versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
              "versionCode", reader)
          _mask = _mask and (2.inv())
        }
        2 -> {
          engineName = stringAdapter.fromJson(reader)
          _mask = _mask and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1, 2 and 4 cleared from -1 give -8, so all three keys were read.
    if (_mask == -8) {
      return SdkModel(
          versionName = versionName,
          versionCode = versionCode,
          engineName = engineName
      )
    } else {
      // Any set bit in the mask tells the defaults constructor to substitute that parameter's
      // default. For example, reading only versionCode gives a mask of -3, so versionName and
      // engineName fall back to null.
      val localConstructor = constructorRef ?: SdkModel::class.java.getDeclaredConstructor(
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      return localConstructor.newInstance(
          versionName,
          versionCode,
          engineName,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SdkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versionName")
    stringAdapter.toJson(writer, value.versionName)
    writer.name("versionCode")
    intAdapter.toJson(writer, value.versionCode)
    writer.name("engine")
    stringAdapter.toJson(writer, value.engineName)
    writer.endObject()
  }
}
