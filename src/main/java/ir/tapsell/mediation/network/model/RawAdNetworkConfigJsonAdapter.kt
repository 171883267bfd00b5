/*
 * Moshi adapter converting JSON objects to and from RawAdNetworkConfig. fromJson keeps the last
 * value of each known key and clears a mask bit for each defaulted key that appears (appId,
 * timeout). When both appear it calls the plain constructor; otherwise it uses a cached reflective
 * default-arguments constructor. toJson writes the four keys through the same delegates.
 */
package ir.tapsell.mediation.network.model

import android.content.pm.EMJl.UrqYq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.utils.common.Time

import java.lang.reflect.Constructor

class RawAdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkConfig>() {

    @Volatile
    private var constructorRef: Constructor<RawAdNetworkConfig>? = null
    /**
     * The key order sets selectName's indexes 0 to 3, which the when branches and mask bits 2 and
     * 3 follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "appKey",
        "appId",
        "timeout"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * A separate nullable delegate lets appId be JSON null without error, unlike name and appKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "timeout")


    override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
        reader.beginObject();
        var name: String? = null
        var appKey: String? = null
        var appId: String? = null
        var timeout: Time? = null
        // All bits set means every defaulted parameter falls back to its default. Bit 2 (value 4)
        // is appId and bit 3 (value 8) is timeout.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    // The error names the Kotlin property key alongside the JSON key appKey.
                    appKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "appKey", reader)
                }

                2 -> {
                    // There is no null check here. An explicit null still counts as supplied and
                    // clears bit 2, so id becomes null through the supplied value rather than the
                    // default.
                    appId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    timeout = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                    // The timeout property has a default value, so its bit is cleared once it is read
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject();

        // Worked case: both keys present gives -1 and 0xfffffffb and 0xfffffff7 = 0xfffffff3. With
        // only appId present the mask is 0xfffffffb, so the default path runs and fills timeout
        // with minutes(1L).
        return if (mask == 0xfffffff3.toInt()) {
            // Every parameter with a default value was provided,
            // so the constructor can be called directly
            RawAdNetworkConfig(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                key = appKey ?: throw Util.missingProperty("key", "appKey", reader),
                id = appId,
                timeout = timeout ?: throw NullPointerException(UrqYq.rvIRTZFBAnImE)
            )
        } else {
            // Some defaults are needed, so use the synthetic default-arguments constructor
            var localConstructor = constructorRef
            // Looked up once and cached in constructorRef. The parameter types must line up with
            // the four properties, the Int mask and the marker.
            if (localConstructor == null) {
                localConstructor = RawAdNetworkConfig::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // timeout can be null here only when its bit is still set, so the constructor
            // substitutes the default.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                appKey ?: throw Util.missingProperty("key", "appKey", reader),
                appId,
                timeout,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null is rejected instead of being emitted as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RawAdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("appKey")
        stringAdapter.toJson(writer, value.key)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length: 21 prefix characters, 18 for the class name and 1 for the
        // closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("RawAdNetworkConfig")
            append(')')
        }

    }
}
