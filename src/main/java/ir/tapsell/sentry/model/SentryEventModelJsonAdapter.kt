/*
 * Converts SentryEventModel to and from a JSON object with Moshi, passing each field to a child
 * adapter that the constructor builds once from the shared Moshi instance. fromJson matches each
 * key against the options table and keeps the values in locals. It also uses an int bitmask to
 * record which defaulted properties it has seen. It then builds the model through the direct
 * constructor or through a reflected defaults constructor. toJson writes the keys in the same
 * order as the options table.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentryEventModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SentryEventModel>() {
  /**
   * The order of these keys sets the index that selectName returns in fromJson, so platform is
   * index 0 and the exception key is index 9. If you reorder the keys, renumber the when branches
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform", "level", "message",
      "release", "modules", "contexts", "tags", "environment", "extra",
      "sentry.interfaces.Exception")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "platform")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val modulesAdapter: JsonAdapter<ModulesModel?> = moshi.adapter(ModulesModel::class.java,
      emptySet(), "modules")

  private val contextAdapter: JsonAdapter<ContextModel?> = moshi.adapter(ContextModel::class.java,
      emptySet(), "contexts")

  private val tagsAdapter: JsonAdapter<TagsModel?> = moshi.adapter(TagsModel::class.java,
      emptySet(), "tags")

  private val extraAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "extra")

  private val exceptionsAdapter: JsonAdapter<List<ExceptionModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExceptionModel::class.java),
      emptySet(), "exception")

  /**
   * Holds the reflected defaults constructor after the first lookup, so later reads that need
   * defaults skip the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<SentryEventModel>? = null

  override fun fromJson(reader: JsonReader): SentryEventModel? {
    var platform: String? = null
    var level: String? = null
    var message: String? = null
    var release: String? = null
    var modules: ModulesModel? = null
    var contexts: ContextModel? = null
    var tags: TagsModel? = null
    var environment: String? = null
    var extra: Map<String, Any>? = null
    var exceptions: List<ExceptionModel>? = null
    // Every bit starts set. When a branch reads the key of a property that has a default, it
    // clears that property's bit. Any bit still set later tells the defaults constructor to use
    // that property's default. Bit 1 belongs to level and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            platform = stringAdapter.fromJson(reader)
            // A key that is present with a JSON null throws here. A platform key that is absent
            // only leaves its bit set for the defaults path.
            if (platform == null) {
              throw Util.unexpectedNull("platform", "platform", reader)
            }
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
            level = stringAdapter.fromJson(reader)
            // A null level throws here. An absent level throws missingProperty when the model is
            // built, on either path.
            if (level == null) {
              throw Util.unexpectedNull("level", "level", reader)
            }
        }
        2 -> {
            message = optionalStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x4.inv()
        }
        3 -> {
            release = optionalStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x8.inv()
        }
        4 -> {
            modules = modulesAdapter.fromJson(reader)
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
            contexts = contextAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            tags = tagsAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
            environment = stringAdapter.fromJson(reader)
            if (environment == null) {
              throw Util.unexpectedNull("environment", "environment", reader)
            }
            mask0 = mask0 and 0x80.inv()
        }
        8 -> {
            extra = extraAdapter.fromJson(reader)
            mask0 = mask0 and 0x100.inv()
        }
        9 -> {
            exceptions = exceptionsAdapter.fromJson(reader)
            mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc02 has only bit 1 and bits 10 and up set, so it matches only when all nine defaulted
    // keys were read. For example, input with only platform, level and environment leaves the mask
    // at 0xffffff7e, which takes the defaults path.
    return if (mask0 == 0xfffffc02.toInt()) {
      // The casts hold in this branch because reaching it means platform and environment were read
      // and passed their null checks.
      SentryEventModel(
          platform = platform as String,
          level = level ?: throw Util.missingProperty("level", "level", reader),
          message = message,
          release = release,
          modules = modules,
          contexts = contexts,
          tags = tags,
          environment = environment as String,
          extra = extra,
          exception = exceptions
      )
    } else {
      // The synthetic constructor takes the ten properties, then the mask, then a marker argument.
      // For each set bit it ignores the value passed in, such as a null platform, and uses the
      // declared default instead.
      val localConstructor = this.constructorRef ?:
          SentryEventModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, ModulesModel::class.java, ContextModel::class.java,
          TagsModel::class.java, String::class.java, Map::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          platform,
          level ?: throw Util.missingProperty("level", "level", reader),
          message,
          release,
          modules,
          contexts,
          tags,
          environment,
          extra,
          exceptions,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key, including those whose value is null, and leaves the handling of null values
   * to each child adapter.
   */
  override fun toJson(writer: JsonWriter, value: SentryEventModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("level")
    stringAdapter.toJson(writer, value.level)
    writer.name("message")
    optionalStringAdapter.toJson(writer, value.message)
    writer.name("release")
    optionalStringAdapter.toJson(writer, value.release)
    writer.name("modules")
    modulesAdapter.toJson(writer, value.modules)
    writer.name("contexts")
    contextAdapter.toJson(writer, value.contexts)
    writer.name("tags")
    tagsAdapter.toJson(writer, value.tags)
    writer.name("environment")
    stringAdapter.toJson(writer, value.environment)
    writer.name("extra")
    extraAdapter.toJson(writer, value.extra)
    writer.name("sentry.interfaces.Exception")
    exceptionsAdapter.toJson(writer, value.exception)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 characters for "GeneratedJsonAdapter(", 16 for the model
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SentryEventModel").append(')') }
}
