/*
 * Decodes and encodes WaterfallRequest as JSON through Moshi, giving each field to its own
 * delegate adapter built once in the constructor. fromJson walks the object's names and records in
 * a bit mask which defaulted fields arrived. It then calls the ordinary constructor, or Kotlin's
 * synthetic defaults constructor, which is found by reflection and cached. toJson writes the four
 * names back in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WaterfallRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallRequest>() {
  /**
   * fromJson's branches match on these indexes: 0 connectionType, 1 carrier, 2 privacySettings, 3
   * params. The JSON name params fills the requestParams property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
      "privacySettings", "params")

  private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "connectionType")

  private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "carrier")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  private val requestParamsAdapter: JsonAdapter<Map<String, String?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "requestParams")

  @Volatile
  private var cachedConstructor: Constructor<WaterfallRequest>? = null

  override fun fromJson(reader: JsonReader): WaterfallRequest {
    var connectionType: String? = null
    var carrier: String? = null
    var privacySettings: PrivacySettings? = null
    var requestParams: Map<String, String?>? = null
    // Every bit starts set. A branch clears a defaulted parameter's bit once its value is read:
    // bit 2 (value 4) for privacySettings and bit 3 (value 8) for requestParams.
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
          // A JSON null throws here at once; a name that never appears is caught later by
          // missingProperty.
          connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
              "connectionType", reader)
        }
        1 -> {
          // carrier accepts null and clears no mask bit, so an absent carrier stays null.
          carrier = carrierAdapter.fromJson(reader)
        }
        2 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
              "privacySettings", reader)
          mask0 = mask0 and (-5)
        }
        3 -> {
          // An explicit null still clears bit 3, so null is passed instead of the default.
          requestParams = requestParamsAdapter.fromJson(reader)
          mask0 = mask0 and (-9)
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both privacySettings and params were present.
    // Example: with only connectionType and privacySettings the mask is 0xfffffffb, so the
    // reflective path runs and requestParams takes its default.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallRequest(
          connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          carrier = carrier,
          privacySettings = privacySettings as PrivacySettings,
          requestParams = requestParams
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WaterfallRequest> =
          this.cachedConstructor
          ?: WaterfallRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          PrivacySettings::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Arguments follow the parameter order, then the mask saying which defaults apply, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          carrier,
          privacySettings,
          requestParams,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("carrier")
    carrierAdapter.toJson(writer, value.carrier)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("params")
    requestParamsAdapter.toJson(writer, value.requestParams)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length of the result: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')')
  }
}
