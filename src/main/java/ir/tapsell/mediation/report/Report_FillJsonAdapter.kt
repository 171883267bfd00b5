/*
 * Converts Report.Fill objects to and from JSON objects through Moshi, delegating each property to
 * an adapter that is obtained from the Moshi instance when the adapter is built. Reading matches
 * names against a fixed option list. It rejects explicit nulls and absent values for the required
 * properties. It also tracks in a bit mask whether privacySettings appeared, so that its default
 * can be applied through a reflectively found constructor. The time and id properties are not
 * constructor arguments and are set on the built object afterwards. Writing emits all thirteen
 * names in a fixed order, using the JSON names connection and response for connectionType and
 * fillResponse.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

public class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
  /**
   * Order matters: selectName returns the position of a matched name in this list, and the
   * branches 0 through 12 in fromJson depend on that position, so adding or reordering a name
   * requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId", "response",
      "result", "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId, waterfallId and id in both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Serves both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(AdFillStatus::class.java,
      emptySet(), "result")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Holds the synthetic constructor, looked up on the first read that lacks privacySettings. It is
   * volatile so a value stored by one thread is seen by others, while concurrent first reads may
   * each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Fill>? = null

  override fun fromJson(reader: JsonReader): Report.Fill {
    var result: Report.Fill? = null
    // Starts with all bits set. Bit 10 (0x400) stands for the eleventh constructor parameter,
    // privacySettings, and is cleared only when that name is read.
    var mask0 = -1
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var waterfallId: String? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result_: AdFillStatus? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options, so the name and its whole value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property fails here at once, while an absent
          // property is only caught later by missingProperty when the object is built.
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        3 -> {
          connectionType = connectionTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("connectionType", "connection",
              reader)
        }
        4 -> {
          // adNetwork and subNetwork accept null and may stay null when absent, so neither has a
          // check here or at construction.
          adNetwork = adNetworkAdapter.fromJson(reader)
        }
        5 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency",
              reader)
        }
        7 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        8 -> {
          fillResponse = fillResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fillResponse", "response", reader)
        }
        9 -> {
          result_ = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
              reader)
        }
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // The field was present so we don't need to consider defaults for it.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
      }
    }
    reader.endObject()
    // Example: with privacySettings read, -1 and 0xfffffbff gives exactly 0xfffffbff and the plain
    // constructor is used; without it mask0 stays -1 and the else branch lets the constructor
    // apply the default.
    if (mask0 == 0xfffffbff.toInt()) {
      // All parameters with defaults were present; use the constructor directly.
      @Suppress("RedundantNullableReturnType", "UNCHECKED_CAST")
      result = Report.Fill(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connection", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?:
            throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        fillResponse = fillResponse ?: throw Util.missingProperty("fillResponse", "response",
            reader),
        result = result_ ?: throw Util.missingProperty("result", "result", reader),
        privacySettings = privacySettings as PrivacySettings
      ) as Report.Fill
    } else {
      // Reflectively invoke the synthetic defaults constructor so that missing parameters take
      // their defaults.
      @Suppress("RedundantNullableReturnType", "UNCHECKED_CAST")
      result = this.constructorRef ?:
          (Report.Fill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
          Time::class.java, String::class.java, List::class.java, AdFillStatus::class.java,
          PrivacySettings::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor for later reads. The lookup lists the eleven property
          // types followed by the Int mask and the marker type, which must match the synthetic
          // constructor, and newInstance passes mask0 and null in those last two slots.
          this.constructorRef = it })
      .newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result_ ?: throw Util.missingProperty("result", "result", reader),
          privacySettings,
          mask0,
          null
      )
    }
    // time and id are set after construction; when either is absent from the JSON, the value from
    // Report.Fill's own initialization is kept.
    result.apply {
      this.time = time ?: this.time
      this.id = id ?: this.id
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in the same order whatever its value, while reading accepts the
    // names in any order.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    // Uses the JSON name connection rather than the property name connectionType, matching the
    // name fromJson expects at index 3.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    // Uses the JSON name response for fillResponse, matching index 8 in options.
    writer.name("response")
    fillResponseAdapter.toJson(writer, value_.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 33 is exactly the length of the fixed text GeneratedJsonAdapter(Report.Fill).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Report.Fill").append(')') }
}
