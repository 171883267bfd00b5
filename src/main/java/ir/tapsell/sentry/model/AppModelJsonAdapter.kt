/*
 * Converts AppModel to and from JSON for Moshi. fromJson walks the object's keys, matches each
 * against a fixed option list and decodes it with one of three shared adapters. It clears one mask
 * bit per property seen and skips unknown keys. When all seven are seen it calls the constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor through reflection, cached
 * in a volatile field, so omitted properties get their declared defaults. toJson writes every
 * property under its JSON key in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AppModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppModel>() {
    /**
     * The index of each name here is what selectName returns below, so this order must match the
     * when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appVersionName", "appVersionCode",
            "appId", "packageName", "targetSdkVersion", "minSdkVersion")

    /**
     * One String adapter serves name, appVersionName, appId and packageName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "appName")

    /**
     * Uses the boxed Long type so a JSON null can become a null property.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "appVersionCode")

    /**
     * Shared by targetSdkVersion and minSdkVersion, again using the boxed type to allow null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "targetSdkVersion")

    /**
     * Filled on the first partial read. It is volatile so other threads see the cached
     * constructor, though concurrent first reads may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppModel>? = null

    override fun fromJson(reader: JsonReader): AppModel {
        reader.beginObject()
        var appName: String? = null
        var appVersion: String? = null
        var appVersionCode: Long? = null
        var appId: String? = null
        var appPackageName: String? = null
        var targetSdkVersion: Int? = null
        var minSdkVersion: Int? = null
        // Starts with all bits set, and bit i is cleared when option i is read. For example,
        // reading only name and appId gives -1 and -2 and -9 = -10.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appName = stringAdapter.fromJson(reader)
                    // Each mask is the complement of 1 shl index: -2 clears bit 0, -3 bit 1, and
                    // so on up to -65 for bit 6.
                    _mask0 = _mask0 and -2
                }
                1 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -3
                }
                2 -> {
                    appVersionCode = longAdapter.fromJson(reader)
                    _mask0 = _mask0 and -5
                }
                3 -> {
                    appId = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -9
                }
                4 -> {
                    appPackageName = stringAdapter.fromJson(reader)
                    _mask0 = _mask0 and -17
                }
                5 -> {
                    targetSdkVersion = intAdapter.fromJson(reader)
                    _mask0 = _mask0 and -33
                }
                6 -> {
                    minSdkVersion = intAdapter.fromJson(reader)
                    _mask0 = _mask0 and -65
                }
                -1 -> {
                    // Unknown key: both its name and value are skipped so the loop moves to the
                    // next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // every property was read: call the primary constructor, otherwise let the defaults constructor fill the rest
        if (_mask0 == -128) {
            return AppModel(
                appName = appName,
                appVersion = appVersion,
                appVersionCode = appVersionCode,
                appId = appId,
                appPackageName = appPackageName,
                targetSdkVersion = targetSdkVersion,
                minSdkVersion = minSdkVersion
            )
        } else {
            // The synthetic constructor takes the seven properties, then a primitive int mask
            // where a set bit means use the default, then a marker argument.
            val localConstructor = constructorRef ?: AppModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    constructorRef = this
                }
            // Passes _mask0 so each unread property, whose bit is still set, gets its default; the
            // marker is passed as null.
            return localConstructor.newInstance(
                appName,
                appVersion,
                appVersionCode,
                appId,
                appPackageName,
                targetSdkVersion,
                minSdkVersion,
                _mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: AppModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order using the same JSON names as the options list.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.appName)
        writer.name("appVersionName")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("appVersionCode")
        longAdapter.toJson(writer, value.appVersionCode)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.appPackageName)
        writer.name("targetSdkVersion")
        intAdapter.toJson(writer, value.targetSdkVersion)
        writer.name("minSdkVersion")
        intAdapter.toJson(writer, value.minSdkVersion)
        writer.endObject()
    }

    /**
     * Reports the adapter as GeneratedJsonAdapter(AppModel); 30 is only the builder's starting
     * capacity.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AppModel").append(')')
    }
}
