/*
 * Converts `Report.Impression.Closed` to and from a JSON object using Moshi, with one delegate
 * adapter per field type. `fromJson` matches each incoming name against `options` by index and
 * rejects explicit nulls in non-nullable fields. It records in a bitmask whether the one defaulted
 * constructor argument, `privacySettings`, was present, and uses that to pick the direct
 * constructor or a cached reflective one. `time` and `id` are not constructor arguments, so they
 * are assigned after construction. `toJson` writes all twelve names in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Closed
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

public class Report_Impression_ClosedJsonAdapter : JsonAdapter<Closed> {
  /**
   * The order of names here fixes the indices 0 to 11 that `selectName` returns, so it must stay
   * in step with the branches in `fromJson`.
   */
  private val options: Options
  private val stringAdapter: JsonAdapter<String>
  private val connectionTypeAdapter: JsonAdapter<NetworkType>
  /**
   * Nullable adapter, so a JSON null for `adNetwork` is accepted and stored as null rather than
   * rejected.
   */
  private val adNetworkAdapter: JsonAdapter<Name?>
  private val subNetworkAdapter: JsonAdapter<String?>
  private val timeAdapter: JsonAdapter<Time>
  private val completionStateAdapter: JsonAdapter<AdShowCompletionState>
  private val privacySettingsAdapter: JsonAdapter<PrivacySettings>
  /**
   * Caches the reflective defaults constructor after its first lookup; if two threads race, each
   * just repeats the lookup and stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Closed>? = null
  constructor(moshi: Moshi) : super() {
    // The JSON name "connection" maps to the `connectionType` property, which is why error
    // messages pass both names.
    this.options = Options.of("requestId", "waterfallId", "zoneId", "configId",
        "connection", "adNetwork", "subNetwork", "requestResponseLatency", "completionState",
        "privacySettings", "time", "id")

    this.stringAdapter = moshi.adapter(String::class.java, emptySet(),
        "requestId")

    this.connectionTypeAdapter =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    this.adNetworkAdapter = moshi.adapter(Name::class.java, emptySet(),
        "adNetwork")

    this.subNetworkAdapter = moshi.adapter(String::class.java, emptySet(),
        "subNetwork")

    // This one adapter serves both `requestResponseLatency` and `time`.
    this.timeAdapter = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    this.completionStateAdapter =
        moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

    this.privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java,
        emptySet(), "privacySettings")

  }

  override fun fromJson(reader: JsonReader): Closed {
    // All bits start set; bit 9 (0x200) stands for the tenth constructor parameter,
    // `privacySettings`, and is cleared only when that field is read.
    var mask1: Int = -1
    var requestIdVar: kotlin.String? = null
    var waterfallIdVar: kotlin.String? = null
    var zoneIdVar: kotlin.String? = null
    var configIdVar: kotlin.String? = null
    var connectionTypeVar: NetworkType? = null
    var adNetworkVar: Name? = null
    var subNetworkVar: kotlin.String? = null
    var requestResponseLatencyVar: Time? = null
    var completionStateVar: AdShowCompletionState? = null
    var privacySettingsVar: PrivacySettings? = null
    var timeVar: Time? = null
    var idVar: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // `selectName` returns the matching index into `options`, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while an absent key is reported later by
          // `missingProperty` at construction.
          requestIdVar = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestId", "requestId", reader)

        }
        1 -> {
          waterfallIdVar = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

        }
        2 -> {
          zoneIdVar = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

        }
        3 -> {
          configIdVar = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("configId", "configId", reader)

        }
        4 -> {
          connectionTypeVar = connectionTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectionType", "connection", reader)
        }
        5 -> {
          adNetworkVar = adNetworkAdapter.fromJson(reader)
        }
        6 -> {
          // Unlike the required strings, a null or missing `subNetwork` is kept as null.
          subNetworkVar = subNetworkAdapter.fromJson(reader)
        }
        7 -> {
          requestResponseLatencyVar = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        }
        8 -> {
          completionStateVar = completionStateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("completionState", "completionState", reader)

        }
        9 -> {
          privacySettingsVar = privacySettingsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)

          // privacySettings was given, so its default value is not needed
          mask1 = mask1 and 0x200.inv()
        }
        // `time` and `id` are only held locally here and override the constructed object's values
        // after creation.
        10 -> timeVar = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)

        11 -> idVar = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    // Equal only when bit 9 alone was cleared. For example, -1 with 0x200 cleared is 0xFFFFFDFF,
    // which means `privacySettings` was read and every constructor argument is known. The cast
    // below then cannot see null.
    if (mask1 == 0x200.inv()) {
      return Closed(
        requestId = requestIdVar ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallIdVar ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        zoneId = zoneIdVar ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configIdVar ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionTypeVar ?: throw Util.missingProperty("connectionType", "connection", reader),
        adNetwork = adNetworkVar,
        subNetwork = subNetworkVar,
        requestResponseLatency = requestResponseLatencyVar ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        completionState = completionStateVar ?: throw Util.missingProperty("completionState", "completionState", reader),
        privacySettings = privacySettingsVar as PrivacySettings
      ).apply {
        // If the key was absent, the value the constructor already set is kept.
        this.time = timeVar ?: time
        this.id = idVar ?: id
      }
    } else {
      // Reached when `privacySettings` was absent. The Kotlin synthetic constructor takes an extra
      // Int mask and a marker argument so it can apply the declared default.
      val localConstructor: Constructor<Closed> = this.constructorRef ?:
          Closed::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, NetworkType::class.java, Name::class.java,
              String::class.java, Time::class.java, AdShowCompletionState::class.java,
              PrivacySettings::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // `mask1` still has bit 9 set, so the synthetic constructor substitutes the default for the
      // null `privacySettings` argument. The trailing null fills the marker slot.
      return localConstructor.newInstance(
        requestIdVar ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallIdVar ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        zoneIdVar ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configIdVar ?: throw Util.missingProperty("configId", "configId", reader),
        connectionTypeVar ?: throw Util.missingProperty("connectionType", "connection", reader),
        adNetworkVar,
        subNetworkVar,
        requestResponseLatencyVar ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        completionStateVar ?: throw Util.missingProperty("completionState", "completionState", reader),
        privacySettingsVar, mask1, null
      ).apply {
        // Same post-construction override as the direct path, keeping the defaults when the keys
        // were missing.
        time = timeVar ?: time
        id = idVar ?: id
      }
    }
  }

  /**
   * A null value is refused outright; wrapping this adapter with `nullSafe()` makes it write JSON
   * null instead.
   */
  override fun toJson(writer: JsonWriter, value_: Closed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    // The property `connectionType` is written under "connection", matching the name `fromJson`
    // expects.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value_.completionState)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * The capacity 46 sizes the builder for the fixed text appended below.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append("(").append("Report.Impression.Closed").append(")")
    }
}
