/*
 * Converts AdNetworkAdConfig.Native to and from JSON objects with Moshi. It uses the same scheme
 * as the other ad config adapters and adds a Boolean nativeVideoOnly field between timeout and
 * options. Delegate adapters are obtained once from the given Moshi in the constructor. The Time
 * delegate is shared by gapTime and timeout. fromJson collects keys in any order into nullable
 * locals and only builds the object once the whole JSON object has been consumed. toJson writes
 * all six keys in a fixed order, so its output satisfies fromJson's requirement that every field
 * be present.
 */
package ir.tapsell.mediation.adnetwork

import com.google.android.gms.dynamite.descriptors.com.google.firebase.auth.em.UdktwzBmDGP
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.utils.common.Time

class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * Index 4 is nativeVideoOnly and index 5 is options, and the when branches in fromJson depend on
   * exactly these positions.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "nativeVideoOnly", "options")

  val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  /**
   * In Kotlin, Boolean::class.java is the primitive boolean type, so Moshi hands back its
   * primitive boolean adapter here.
   */
  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "nativeVideoOnly")

  val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.Native)"

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean? = null
    var options: AdOptions? = null
    reader.beginObject()
    // Each recognized key is decoded by its delegate and held in a nullable local until the loop
    // ends. Order and position in the JSON do not matter.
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
        // As in every branch, an explicit JSON null aborts the whole read instead of leaving the
        // field unset.
        4 -> nativeVideoOnly = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull(UdktwzBmDGP.mIgdFh, UdktwzBmDGP.mIgdFh, reader)
        5 -> options = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field has a default. An object without nativeVideoOnly is rejected just like one without
    // zoneId, even though every other key is valid.
    return AdNetworkAdConfig.Native(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly ?:
            throw missingProperty(UdktwzBmDGP.mIgdFh, UdktwzBmDGP.mIgdFh, reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Native?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is non-null by construction, so each delegate always receives a value.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value.nativeVideoOnly)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
