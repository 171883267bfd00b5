/*
 * Converts DeviceModel to and from a JSON object of thirteen keys. Adapters are built once per
 * value type rather than per property. stringAdapter serves all eight string properties and
 * longAdapter both memory sizes, while the two Boolean adapters differ in whether they are typed
 * to hold null. fromJson collects values by the index selectName returns and clears one mask bit
 * per key read. The mask then chooses between the primary constructor and a reflective defaults
 * constructor cached in constructorRef, and toJson writes every key in the same order as options.
 */
package ir.tapsell.sentry.model

import com.ot.pubsub.b.VDDc.JjCsVHHrR
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class DeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceModel>() {
    /**
     * A key's index i here is case i in fromJson and bit 1 shl i in the mask. Keys can only be
     * added or reordered together with those branches and the constructor parameter order.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("model", "family",
            "Architecture", "manufacturer", "orientation", "brand", "memory_size", "free_memory",
            "low_memory", "simulator", "screen_density", "screen_dpi", "screen_resolution")

    @JvmField
    public val stringAdapter: JsonAdapter<String?> = MoshiAdapters.createAdapter(moshi,
            String::class.java, "model", "moshi.adapter(String::cl\u2026     emptySet(), \"model\")")

    @JvmField
    public val longAdapter: JsonAdapter<Long?> = MoshiAdapters.createAdapter(moshi,
            Long::class.javaObjectType, "memorySize", "moshi.adapter(Long::clas\u2026emptySet(), \"memorySize\")")

    /**
     * Typed Boolean? so an explicit null for low_memory is kept as null, unlike simulatorAdapter
     * below.
     */
    @JvmField
    public val lowMemoryAdapter: JsonAdapter<Boolean?> = MoshiAdapters.createAdapter(moshi,
            Boolean::class.javaObjectType, JjCsVHHrR.KFWaZqXNaCMOjC,
            "moshi.adapter(Boolean::c\u2026 emptySet(), \"lowMemory\")")

    /**
     * Typed as non-null Boolean, yet fromJson still checks its result for null because simulator
     * cannot hold one.
     */
    @JvmField
    public val simulatorAdapter: JsonAdapter<Boolean> = MoshiAdapters.createAdapter(moshi,
            Boolean::class.java, "simulator", "moshi.adapter(Boolean::c\u2026Set(),\n      \"simulator\")")

    @JvmField
    public val integerAdapter: JsonAdapter<Int?> = MoshiAdapters.createAdapter(moshi,
            Int::class.javaObjectType, "screenDensity", "moshi.adapter(Int::class\u2026tySet(), \"screenDensity\")")

    /**
     * Filled on the first object that lacks some key and reused after that; it is volatile so a
     * stored value is visible to other threads.
     */
    @Volatile
    @JvmField
    public var constructorRef: Constructor<DeviceModel>? = null

    /**
     * Capacity 33 equals the result's length: 21 for the prefix, 11 for DeviceModel and 1 for the
     * closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(33) {
            append("GeneratedJsonAdapter(").append("DeviceModel").append(')') }

    override fun fromJson(reader: JsonReader): DeviceModel {
        var model: kotlin.String? = null
        var modelFamily: kotlin.String? = null
        var architecture: kotlin.String? = null
        var manufacturer: kotlin.String? = null
        var orientation: kotlin.String? = null
        var brand: kotlin.String? = null
        var memorySize: kotlin.Long? = null
        var freeMemory: kotlin.Long? = null
        var lowMemory: kotlin.Boolean? = null
        // Starts at false to satisfy the non-null type. If key 9 never appears, its bit stays set
        // and the defaults constructor supplies the property's own default.
        var simulator: kotlin.Boolean = false
        var screenDensity: kotlin.Int? = null
        var screenDpi: kotlin.String? = null
        var screenResolution: kotlin.String? = null

        // All bits start set. A bit still set among the low thirteen means that property's key
        // never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    model = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    modelFamily = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    architecture = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    manufacturer = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    orientation = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    brand = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    memorySize = longAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    freeMemory = longAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    lowMemory = lowMemoryAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    // An explicit null for simulator stops parsing with the exception built by
                    // Util.unexpectedNull, which names both the property and the JSON key, here
                    // both simulator.
                    simulator = simulatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simulator",
                            "simulator", reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    screenDensity = integerAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    screenDpi = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    screenResolution = stringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }

                -1 -> {
                    // The value -1 means the key matched nothing in options and was not consumed,
                    // so both the name and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask == 0xffffe000.toInt()) {
            // Reached only when all thirteen keys were seen, so every argument comes from the
            // JSON.
            DeviceModel(
                model = model,
                modelFamily = modelFamily,
                architecture = architecture,
                manufacturer = manufacturer,
                orientation = orientation,
                brand = brand,
                memorySize = memorySize,
                freeMemory = freeMemory,
                lowMemory = lowMemory,
                simulator = simulator,
                screenDensity = screenDensity,
                screenDpi = screenDpi,
                screenResolution = screenResolution
            )
        } else {
            // Parameter types follow the declared property types exactly: boxed Long, Boolean and
            // Int for the nullable properties, primitive boolean for simulator, then the int mask
            // and the marker type. Example: JSON holding only model and simulator clears bits 0
            // and 9, giving mask 0xfffffdfe, so every other property takes its default.
            val localConstructor: Constructor<DeviceModel> = constructorRef ?:
                    DeviceModel::class.java.getDeclaredConstructor(
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask selects which arguments are replaced by defaults, and the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                model,
                modelFamily,
                architecture,
                manufacturer,
                orientation,
                brand,
                memorySize,
                freeMemory,
                lowMemory,
                simulator,
                screenDensity,
                screenDpi,
                screenResolution,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws. Otherwise all thirteen names are written, even for properties that are
     * null.
     */
    override fun toJson(writer: JsonWriter, value: DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("family")
        stringAdapter.toJson(writer, value.modelFamily)
        writer.name("Architecture")
        stringAdapter.toJson(writer, value.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("memory_size")
        longAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        lowMemoryAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        simulatorAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        integerAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }
}
