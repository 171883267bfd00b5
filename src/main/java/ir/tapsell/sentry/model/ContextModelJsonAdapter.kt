/*
 * Converts ContextModel to and from a JSON object with the keys tapsell, app, os, device and user,
 * handing each value to a per-type adapter built once from the shared Moshi. fromJson records each
 * key it reads by clearing a bit in a mask, then uses either the primary constructor or a
 * reflective defaults constructor cached in constructorRef. toJson writes all five keys in a fixed
 * order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class ContextModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContextModel>() {
    /**
     * Key order sets the indices selectName returns, so the when branches and mask bits in
     * fromJson follow it: tapsell is 0 and user is 4.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("tapsell", "app", "os",
            "device", "user")

    @JvmField
    public val tapsellAdapter: JsonAdapter<SdkModel> = MoshiAdapters.createAdapter(moshi,
            SdkModel::class.java, "tapsell", "moshi.adapter(SdkModel::\u2026   emptySet(), \"tapsell\")")

    @JvmField
    public val appAdapter: JsonAdapter<AppModel> = MoshiAdapters.createAdapter(moshi,
            AppModel::class.java, "app", "moshi.adapter(AppModel::\u2026\n      emptySet(), \"app\")")

    @JvmField
    public val osAdapter: JsonAdapter<OSModel> = MoshiAdapters.createAdapter(moshi,
            OSModel::class.java, "os", "moshi.adapter(OSModel::c\u2026,\n      emptySet(), \"os\")")

    @JvmField
    public val deviceAdapter: JsonAdapter<DeviceModel> = MoshiAdapters.createAdapter(moshi,
            DeviceModel::class.java, "device", "moshi.adapter(DeviceMode\u2026va, emptySet(), \"device\")")

    @JvmField
    public val userAdapter: JsonAdapter<UserModel> = MoshiAdapters.createAdapter(moshi,
            UserModel::class.java, "user", "moshi.adapter(UserModel:\u2026java, emptySet(), \"user\")")

    /**
     * Looked up on the first object that is missing a key, then reused; it is volatile so a stored
     * value is visible across threads.
     */
    @Volatile
    @JvmField
    public var constructorRef: Constructor<ContextModel>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 for the prefix, 12 for ContextModel and 1
     * for the closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ContextModel").append(')') }

    override fun fromJson(reader: JsonReader): ContextModel {
        var tapsell: SdkModel? = null
        var app: AppModel? = null
        var os: OSModel? = null
        var device: DeviceModel? = null
        var user: UserModel? = null

        // All bits start set and each key read clears its own bit. A repeated key overwrites the
        // earlier value and clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tapsell = tapsellAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    app = appAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    os = osAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    device = deviceAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    user = userAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask == 0xffffffe0.toInt()) {
            ContextModel(
                tapsell = tapsell,
                app = app,
                os = os,
                device = device,
                user = user
            )
        } else {
            // Example: JSON with only app and os gives mask 0xfffffff9, leaving bits 0, 3 and 4
            // set, so tapsell, device and user take their defaults. The parameter types must match
            // ContextModel's declared properties in order, followed by the int mask and the marker
            // type.
            val localConstructor: Constructor<ContextModel> = constructorRef ?:
                    ContextModel::class.java.getDeclaredConstructor(
                SdkModel::class.java,
                AppModel::class.java,
                OSModel::class.java,
                DeviceModel::class.java,
                UserModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                tapsell,
                app,
                os,
                device,
                user,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws. Any other value writes all five keys, even when a property is null.
     */
    override fun toJson(writer: JsonWriter, value: ContextModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tapsell")
        tapsellAdapter.toJson(writer, value.tapsell)
        writer.name("app")
        appAdapter.toJson(writer, value.app)
        writer.name("os")
        osAdapter.toJson(writer, value.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
