/*
 * Reads and writes the single-property UserIdRequest object and passes the nested deviceInfo value
 * to the adapter that Moshi supplies for DeviceInfoModel. Unlisted names are skipped on read, and
 * deviceInfo must be both present and non-null.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")
    /**
     * Resolved once, from the Moshi instance passed in, when this adapter is built.
     */
    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(DeviceInfoModel::class.java,
            emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        var deviceInfo: DeviceInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once; if the name appears more than once, the last object
                // read is kept.
                0 -> deviceInfo = deviceInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // deviceInfo starts as null and only case 0 sets it, so reaching this throw means the name
        // never appeared, which is reported as a missing property rather than as a null.
        return UserIdRequest(deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        writer.run {
            value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")

            beginObject()
            name("deviceInfo")
            deviceInfoAdapter.toJson(writer, value.deviceInfo)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserIdRequest)"
}
