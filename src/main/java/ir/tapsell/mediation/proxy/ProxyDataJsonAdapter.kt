/*
 * Reads and writes ProxyData as a JSON object with keys host and port, each handled by a delegate
 * adapter from the Moshi instance. fromJson collects both fields and ignores unknown keys, then
 * constructs ProxyData. toJson writes both keys in a fixed order.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProxyDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProxyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

  private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append('(').append("ProxyData").append(')') }

  override fun fromJson(reader: JsonReader): ProxyData {
    var host: String? = null
    var port: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
            reader)
        // A JSON null port is rejected here rather than becoming 0, and a repeated key keeps its
        // last value.
        1 -> port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
            reader)
      }
    }
    reader.endObject()
    // Both fields are required: a key missing from the object raises missingProperty, and host is
    // checked first.
    return ProxyData(
        host = host ?: throw Util.missingProperty("host", "host", reader),
        port = port ?: throw Util.missingProperty("port", "port", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProxyData?) {
    // Null input is refused; wrap the adapter with nullSafe to write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    hostAdapter.toJson(writer, value.host)
    writer.name("port")
    portAdapter.toJson(writer, value.port)
    writer.endObject()
  }
}
