/*
 * Converts AdNetworkAdConfig.PreRoll to and from JSON objects with Moshi. It carries the same five
 * fields as the interstitial config. The constructor obtains delegate adapters from Moshi, one
 * Time adapter covering both gapTime and timeout. fromJson matches names against a fixed Options
 * table, stores decoded values in locals and checks afterwards that all five were supplied. toJson
 * writes the five fields back in a fixed order and refuses a null value.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.appmetrica.analytics.coreutils.internal.services.hnhN.dHMkg
import ir.tapsell.utils.common.Time

class AdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  /**
   * The positions in this table are the numbers matched in the when of fromJson, so this list and
   * those branches must change together.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * This single delegate decodes and encodes both time fields.
   */
  val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.PreRoll)"

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // Unknown keys fall to the -1 branch and are discarded. Known keys may arrive in any order.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> options = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required-field checks run only after the closing brace is consumed, so a missing key is
    // reported once the whole object has been read.
    reader.endObject()
    // The required fields are checked in written order. For example, a body missing both timeout
    // and options reports timeout.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.PreRoll?) {
    // Only non-null values are accepted. Writing a nullable value requires wrapping this adapter
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written as a name followed by the value produced by its delegate, always in
    // the same order.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name(dHMkg.WMGBXCAsaogRN)
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
