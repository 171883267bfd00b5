/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi, using one adapter per property, each
 * resolved from the given Moshi instance when this adapter is built. Reading records in a bitmask
 * which defaulted properties appeared. It then calls the plain constructor or the reflective
 * defaults constructor, so absent properties get their declared defaults.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkFillResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkFillResponse>() {
    /**
     * The order of these keys fixes the indices selectName returns, and the when branches in
     * fromJson depend on them, so reordering either side breaks decoding.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "status", "latency", "errorMessage",
            "subNetworksResponse")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
        moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

    private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
        "latency")

    private val errorMessageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Resolved as a List of this same type, so nested sub-network responses are decoded and
     * encoded recursively.
     */
    private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
            emptySet(), "subNetworksResponse")

    /**
     * Looked up by reflection the first time it is needed and then reused; two threads may both
     * look it up at first, and the last write is what stays cached.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkFillResponse>? = null

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var name: String? = null
        var status: AdNetworkFillStatus? = null
        var latency: Time? = null
        var errorMessage: String? = null
        var subNetworksResponse: List<AdNetworkFillResponse>? = null
        // Starts with every bit set; bits 1 to 4 stand for status, latency, errorMessage and
        // subNetworksResponse, and a bit is cleared once its key is read, so the constructor keeps
        // that value instead of the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A name that is present but null fails at once; a missing name fails only after
                // the object has ended.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null latency is accepted and still clears its bit, which gives the same
                    // null as the default.
                    latency = latencyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    subNetworksResponse = subNetworksResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subNetworksResponse",
                        "subNetworksResponse", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared, so every defaulted property was present; JSON
        // with only name and status leaves 0xfffffffd instead, and the reflective path fills in
        // the other three.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdNetworkFillResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status!!,
                latency = latency,
                errorMessage = errorMessage,
                subNetworksResponse = subNetworksResponse!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdNetworkFillResponse> =
                this.constructorRef ?: AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java, AdNetworkFillStatus::class.java, Time::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the five arguments so that set bits take the declared defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                status,
                latency,
                errorMessage,
                subNetworksResponse,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in declaration order; how a null latency or errorMessage comes out
        // is left to their adapters and the writer.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("latency")
        latencyAdapter.toJson(writer, value_.latency)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.name("subNetworksResponse")
        subNetworksResponseAdapter.toJson(writer, value_.subNetworksResponse)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the resulting text, so the builder is sized once.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AdNetworkFillResponse")
        append(')')
    }
}
