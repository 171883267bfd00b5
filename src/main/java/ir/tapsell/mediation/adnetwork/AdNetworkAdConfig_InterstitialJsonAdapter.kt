/*
 * Converts AdNetworkAdConfig.Interstitial to and from JSON objects using Moshi. The constructor
 * asks the given Moshi for one delegate adapter per field type, and both fromJson and toJson pass
 * each field through those delegates. The Time delegate serves both gapTime and timeout. Reading
 * accepts the keys in any order but requires all five to be present and non-null, while writing
 * emits the same five keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.utils.common.Time

class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Interstitial>() {
  /**
   * The order of these keys sets the indexes that selectName returns in fromJson, so inserting or
   * reordering a name here shifts every branch of the when below.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * This delegate is requested once and reused for both gapTime and timeout; the last argument
   * only labels error messages.
   */
  val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.Interstitial)"

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // If a key repeats, its branch reassigns the local, so the last occurrence wins.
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
          // Skipping both the name and the value keeps the reader aligned on the next key, so
          // unrecognized fields are ignored instead of failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared. Kotlin evaluates these arguments in
    // written order, so a body holding only adNetwork and zoneId fails on gapTime, the first
    // absent one.
    return AdNetworkAdConfig.Interstitial(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Interstitial?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The fields are always written in this order, whatever order they were read in.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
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
