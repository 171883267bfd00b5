/*
 * Converts AdNetworkConfig to and from JSON with Moshi, using the keys name, appKey, appId and
 * timeout. Each value is handed to an adapter built from the given Moshi instance.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

import java.io.IOException
import java.lang.reflect.Constructor

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name",
    "appKey",
    "appId",
    "timeout"
  )

  private val nameAdapter: JsonAdapter<AdNetwork.Name> =
    moshi.adapter(AdNetwork.Name::class.java,
    emptySet(), "name")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "key")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "id")

  private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
    "timeout")

  /**
   * The constructor is looked up by reflection only when a default is needed, then cached. Two
   * threads may both look it up, which just stores an equal value.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdNetworkConfig").append(')') }

  override fun fromJson(reader: JsonReader): AdNetworkConfig {
    var name: AdNetwork.Name? = null
    var key: String? = null
    var id: String? = null
    var timeout: Time? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the order of options: 0 name, 1 appKey, 2 appId, 3 timeout.
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
            reader)
        // An explicit JSON null for appId still counts as present and clears bit 2, so id stays
        // null and the default is not used.
        2 -> {
          id = idAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
              "timeout", reader)
          mask = mask and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bit 2 (4) and bit 3 (8) gives -13. So this branch runs only when
    // both appId and timeout were read, and timeout is then non-null.
    if (mask == -13) {
      // All parameters with defaults were present
      return AdNetworkConfig(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        key = key ?: throw Util.missingProperty("key", "appKey", reader),
        id = id,
        timeout = timeout as Time
      )
    } else {
      // Let the synthetic constructor fill in the defaults for missing parameters
      val localConstructor: Constructor<AdNetworkConfig> = this.constructorRef
        ?: AdNetworkConfig::class.java.getDeclaredConstructor(
          AdNetwork.Name::class.java,
          String::class.java,
          String::class.java,
          Time::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // Bits still set in mask tell the constructor which defaults to apply. For example, JSON
      // with name, appKey and appId only gives mask -5, so bit 3 stays set and timeout becomes one
      // minute. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        key ?: throw Util.missingProperty("key", "appKey", reader),
        id,
        timeout,
        mask,
        null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
    if (value == null) {
      // Null values are rejected here; to write them, the adapter has to be wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("appKey")
    keyAdapter.toJson(writer, value.key)
    // appId is always written, even when id is null.
    writer.name("appId")
    idAdapter.toJson(writer, value.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value.timeout)
    writer.endObject()
  }
}
