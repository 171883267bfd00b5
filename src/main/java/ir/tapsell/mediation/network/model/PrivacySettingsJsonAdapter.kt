/*
 * Converts PrivacySettings to and from a JSON object with Moshi. Each field goes through an
 * adapter taken from the Moshi instance once, at construction. fromJson gathers fields into
 * nullable locals in whatever order the keys arrive and builds the object only after the closing
 * brace, so an absent required key fails at the end while an explicit JSON null fails at once.
 * toJson writes all four keys in a fixed order, and the JSON key developerMarket maps to the
 * property developerMarketType.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.gdpr.UserConsentStatus
import ir.tapsell.internal.DeveloperMarketType

internal class PrivacySettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettings>() {
  /**
   * The order of these keys fixes the numbers selectName returns below: 0 userConsentStatus, 1
   * sdkConsentStatus, 2 developerMarket, 3 installationSource, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus", "sdkConsentStatus",
      "developerMarket", "installationSource")

  private val userConsentStatusAdapter: JsonAdapter<UserConsentStatus> =
      moshi.adapter(UserConsentStatus::class.java, emptySet(), "userConsentStatus")

  private val sdkConsentStatusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "sdkConsentStatus")

  private val developerMarketTypeAdapter: JsonAdapter<DeveloperMarketType> =
      moshi.adapter(DeveloperMarketType::class.java, emptySet(), "developerMarketType")

  private val installationSourceAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "installationSource")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PrivacySettings").append(')') }

  override fun fromJson(reader: JsonReader): PrivacySettings {
    var userConsentStatus: UserConsentStatus? = null
    var sdkConsentStatus: Boolean? = null
    var developerMarketType: DeveloperMarketType? = null
    var installationSource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          userConsentStatus = userConsentStatusAdapter.fromJson(reader)
          if (userConsentStatus == null) {
            throw Util.unexpectedNull("userConsentStatus", "userConsentStatus", reader)
          }
        }
        1 -> {
          sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader)
          if (sdkConsentStatus == null) {
            throw Util.unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)
          }
        }
        2 -> {
          developerMarketType = developerMarketTypeAdapter.fromJson(reader)
          if (developerMarketType == null) {
            throw Util.unexpectedNull("developerMarketType", "developerMarket", reader)
          }
        }
        // installationSource is optional: it has no null check, and a missing key leaves it null
        // in the result.
        3 -> installationSource = installationSourceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field still unset throws missingProperty here, and the error carries both the
    // property name and its JSON key, for example developerMarketType and developerMarket.
    return PrivacySettings(
        userConsentStatus = userConsentStatus ?: throw Util.missingProperty("userConsentStatus", "userConsentStatus",
            reader), sdkConsentStatus = sdkConsentStatus ?: throw Util.missingProperty("sdkConsentStatus",
        "sdkConsentStatus", reader), developerMarketType = developerMarketType ?: throw Util.missingProperty(
        "developerMarketType", "developerMarket", reader), installationSource = installationSource
    )
  }

  override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userConsentStatus")
    userConsentStatusAdapter.toJson(writer, value.userConsentStatus)
    writer.name("sdkConsentStatus")
    sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
    writer.name("developerMarket")
    developerMarketTypeAdapter.toJson(writer, value.developerMarketType)
    writer.name("installationSource")
    installationSourceAdapter.toJson(writer, value.installationSource)
    writer.endObject()
  }
}
