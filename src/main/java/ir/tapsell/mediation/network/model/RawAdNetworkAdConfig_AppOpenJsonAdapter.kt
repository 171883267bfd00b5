/*
 * Reads and writes RawAdNetworkAdConfig.AppOpen as a JSON object through Moshi. Four fields are
 * required and must be non-null, while options may be absent and then take the AppOpen default.
 * fromJson records in a bitmask whether options arrived. It then calls either the plain
 * constructor or, by reflection, the constructor that takes the mask and fills in defaults, and it
 * caches that constructor in constructorRef. nativeVideoOnly is neither read nor written.
 */
package ir.tapsell.mediation.network.model

import com.iab.omid.library.xiaomi.adsession.media.Qky.zItJgLziVUVWA
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.AppOpen
import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

internal class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpen>() {
  /**
   * selectName returns the index of the matched key: 0 for adNetwork through 4 for options, and -1
   * for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "options")

  /**
   * Also serves zoneId, since both are plain strings; likewise, timeAdapter serves both gapTime
   * and timeout.
   */
  private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Volatile so that a constructor found on one thread is seen by others; if two threads race on
   * the first lookup, both perform it.
   */
  @Volatile
  private var constructorRef: Constructor<AppOpen>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')') }

  override fun fromJson(reader: JsonReader): AppOpen {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // Each set bit marks a parameter that still needs its default. Starting at -1 sets every bit,
    // and only bit 4 (options, the fifth parameter) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          adNetwork = adNetworkAdapter.fromJson(reader)
          if (adNetwork == null) {
            throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
          }
        }
        1 -> {
          zoneId = adNetworkAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader)
          if (gapTime == null) {
            throw Util.unexpectedNull("gapTime", "gapTime", reader)
          }
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader)
          if (timeout == null) {
            throw Util.unexpectedNull("timeout", "timeout", reader)
          }
        }
        4 -> {
          options = optionsAdapter.fromJson(reader)
          if (options == null) {
            throw Util.unexpectedNull(zItJgLziVUVWA.PbuEl, "options", reader)
          }
          // Clearing bit 4: -1 and 0xffffffef gives 0xffffffef, the value the check after the loop
          // compares against.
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
    // This is equal only when options was read, so the plain constructor gets every value; the
    // cast holds because options was checked for null when read.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor.
      AppOpen(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime = gapTime
          ?: throw Util.missingProperty("gapTime", "gapTime", reader), timeout = timeout ?: throw Util.missingProperty(
          "timeout", "timeout", reader), options = options as AdOptions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppOpen> = this.constructorRef ?:
          AppOpen::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the five values, then the mask telling the constructor which parameters to default
      // (bit 4 set means options), then null for the marker parameter; missing required fields
      // still throw before the call.
      localConstructor.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
          reader), zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime
          ?: throw Util.missingProperty("gapTime", "gapTime", reader), timeout
          ?: throw Util.missingProperty("timeout", "timeout", reader), options, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AppOpen?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
