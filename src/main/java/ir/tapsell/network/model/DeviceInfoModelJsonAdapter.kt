/*
 * Converts DeviceInfoModel to and from a JSON object of thirty named properties through Moshi.
 * Reading matches each name to its position in options, reads the value with one of six value
 * adapters, stores it in a local and clears that position's bit in a mask; names not in options
 * are skipped. After the object closes, a fully cleared mask calls the model's constructor
 * directly, and any other mask goes through a reflectively found constructor that fills unread
 * properties with their defaults. Writing emits all thirty names in one fixed order, and the only
 * state kept between calls is the cached constructor.
 */
package ir.tapsell.network.model

import androidx.media3.exoplayer.trackselection.Wn.HTWKFaqQUB
import com.google.android.gms.measurement.sdk.GY.lrHWJuxbaHCqZH
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built from a Moshi instance that resolves every value adapter once, at construction; fromJson
 * and toJson can then be called repeatedly and share only constructorRef.
 */
class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {

    /**
     * The position of a name in this list is the index selectName returns and also its bit number
     * in mask0, so entry n must match case n in fromJson and the bit 1 shl n. Entry 19 comes from
     * a constant rather than a literal; fromJson stores it into screenLayoutSize while toJson
     * writes the literal "screenLayoutSize", so a written object reads back into the same property
     * only if the two strings are equal.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceOs",
            "deviceOsVersion",
            "developmentPlatform",
            "androidId",
            "appVersionCode",
            "appVersionName",
            "packageName",
            "deviceBrand",
            "deviceModel",
            "deviceLanguage",
            "advertisingId",
            "limitAdTrackingEnabled",
            "appSetId",
            "appSetScope",
            "deviceManufacturer",
            "deviceBoard",
            "deviceProduct",
            "deviceDesignName",
            "deviceDisplayName",
            HTWKFaqQUB.avFKlvMDvTNVNgt,
            "screenWidth",
            "screenHeight",
            "screenDensity",
            "faceBookAttributionId",
            "amazonFireAdvertisingId",
            "amazonFireLimitAdTracking",
            "bootloaderVersion",
            "cpuAbi",
            "imei",
            "adjustId")

    /**
     * Used only for deviceOs; when it returns null for a JSON null, fromJson throws instead of
     * storing it.
     */
    private val deviceOsAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceOs")

    /**
     * Requested with the primitive Int class, and it serves only deviceOsVersion, the one number
     * that fromJson refuses to take as null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "deviceOsVersion")

    /**
     * Nullable String adapter shared by every string property other than deviceOs, so a JSON null
     * reaches the model as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "developmentPlatform")

    /**
     * Boxed Long type, so appVersionCode can hold null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "appVersionCode")

    /**
     * Boxed Boolean type, so limitAdTrackingEnabled can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "limitAdTrackingEnabled")

    /**
     * Boxed Int adapter shared by appSetScope, the four screen values and
     * amazonFireLimitAdTracking, all of which accept null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "appSetScope")

    /**
     * Holds the Kotlin constructor for default arguments, found by reflection on the first read
     * that leaves a property unread and reused after that. It is volatile so a value cached by one
     * thread is seen by others; if two threads make the first call at once, each may do the
     * lookup, and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfoModel>? = null

    /**
     * Expects the reader to be positioned at an object and consumes it through its closing brace.
     * If a name appears twice, its last value is kept and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        var deviceOs: String? = null
        // Starts at 0 rather than null because the reflective constructor takes a primitive int in
        // this position, and Constructor.newInstance rejects null for a primitive parameter. When
        // the name is absent, a valid int is therefore still passed, with bit 1 left set.
        var deviceOsVersion: Int? = 0
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var appSetId: String? = null
        var appSetScope: Int? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        // Bit n is cleared once property n has been read; unread properties take the constructor defaults.
        var mask0 = -1
        // beginObject throws if the next token does not start an object, so a top-level array or
        // null fails before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the name in options, or -1 for an unlisted name; in that case
            // the name has not been consumed yet.
            val selectedName = reader.selectName(options)
            when (selectedName) {
                -1 -> {
                    // Both calls are needed. skipName consumes the unlisted name and skipValue
                    // consumes its whole value, nested objects included, so the loop resumes at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    val fromJson = deviceOsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)

                    deviceOs = fromJson
                    // 0x1.inv() has every bit set except bit 0, so the and clears only bit 0. Each
                    // case below does the same with 1 shl its index; for example, case 4 uses 0x10
                    // and case 13 uses 0x2000.
                    mask0 = mask0 and (0x1.inv())
                    continue
                }
                1 -> {
                    val fromJson = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)

                    deviceOsVersion = fromJson
                    mask0 = mask0 and (0x2.inv())
                    continue
                }
                2 -> {
                    // Unlike cases 0 and 1, a JSON null is accepted here and still clears the bit.
                    // An explicit null therefore reaches the constructor as null, while an absent
                    // name leaves the bit set and gets the default.
                    developmentPlatform = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                    continue
                }
                3 -> {
                    androidId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                    continue
                }
                4 -> {
                    appVersionCode = longAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                    continue
                }
                5 -> {
                    appVersionName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                    continue
                }
                6 -> {
                    packageName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                    continue
                }
                7 -> {
                    deviceBrand = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                    continue
                }
                8 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                    continue
                }
                9 -> {
                    deviceLanguage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                    continue
                }
                10 -> {
                    advertisingId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                    continue
                }
                11 -> {
                    limitAdTrackingEnabled = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800.inv())
                    continue
                }
                12 -> {
                    appSetId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000.inv())
                    continue
                }
                13 -> {
                    appSetScope = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                    continue
                }
                14 -> {
                    deviceManufacturer = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4000.inv())
                    continue
                }
                15 -> {
                    deviceBoard = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8000.inv())
                    continue
                }
                16 -> {
                    deviceProduct = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10000.inv())
                    continue
                }
                17 -> {
                    deviceDesignName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000.inv())
                    continue
                }
                18 -> {
                    deviceDisplayName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40000.inv())
                    continue
                }
                19 -> {
                    // Index 19 is the options entry taken from a constant; whatever name it holds,
                    // its value is stored in screenLayoutSize.
                    screenLayoutSize = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80000.inv())
                    continue
                }
                20 -> {
                    screenWidth = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100000.inv())
                    continue
                }
                21 -> {
                    screenHeight = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200000.inv())
                    continue
                }
                22 -> {
                    screenDensity = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400000.inv())
                    continue
                }
                23 -> {
                    faceBookAttributionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800000.inv())
                    continue
                }
                24 -> {
                    amazonFireAdvertisingId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000000.inv())
                    continue
                }
                25 -> {
                    amazonFireLimitAdTracking = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000000.inv())
                    continue
                }
                26 -> {
                    bootloaderVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4000000.inv())
                    continue
                }
                27 -> {
                    cpuAbi = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8000000.inv())
                    continue
                }
                28 -> {
                    imei = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10000000.inv())
                    continue
                }
                29 -> {
                    // Bit 29 is the highest bit used, so bits 30 and 31 of mask0 are never
                    // cleared.
                    adjustId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000000.inv())
                    continue
                }
            }
        }
        // Consumes only the closing brace; any tokens after this object are left for the caller.
        reader.endObject()
        // 0xc0000000 is -1 with bits 0 to 29 cleared, which means each of the thirty names was
        // read at least once. For example, an object that lacks only adjustId ends with mask0 =
        // 0xE0000000, fails this test and takes the reflective path below.
        if (mask0 == 0xc0000000.toInt()) {
            // No default is needed here, so the constructor is called directly. The cast and the
            // !! cannot fail, because cases 0 and 1 throw on null, and both of their bits are
            // clear only if those cases ran.
            return DeviceInfoModel(
                deviceOs as String,
                deviceOsVersion!!,
                developmentPlatform,
                androidId,
                appVersionCode,
                appVersionName,
                packageName,
                deviceBrand,
                deviceModel,
                deviceLanguage,
                advertisingId,
                limitAdTrackingEnabled,
                appSetId,
                appSetScope,
                deviceManufacturer,
                deviceBoard,
                deviceProduct,
                deviceDesignName,
                deviceDisplayName,
                screenLayoutSize,
                screenWidth,
                screenHeight,
                screenDensity,
                faceBookAttributionId,
                amazonFireAdvertisingId,
                amazonFireLimitAdTracking,
                bootloaderVersion,
                cpuAbi,
                imei,
                adjustId
            )
        }
        // The parameter classes must match the model's declared constructor, followed by the int
        // mask and the DefaultConstructorMarker that Kotlin appends for default arguments.
        // Int::class.java stands for deviceOsVersion's primitive int, and javaObjectType for the
        // nullable numbers. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<DeviceInfoModel> = constructorRef ?:
            DeviceInfoModel::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

        // For each set bit in mask0 whose parameter has a default, the constructor computes that
        // default in place of the value passed; the trailing null fills the marker parameter. An
        // exception thrown inside the constructor comes back wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            deviceOs,
            deviceOsVersion,
            developmentPlatform,
            androidId,
            appVersionCode,
            appVersionName,
            packageName,
            deviceBrand,
            deviceModel,
            deviceLanguage,
            advertisingId,
            limitAdTrackingEnabled,
            appSetId,
            appSetScope,
            deviceManufacturer,
            deviceBoard,
            deviceProduct,
            deviceDesignName,
            deviceDisplayName,
            screenLayoutSize,
            screenWidth,
            screenHeight,
            screenDensity,
            faceBookAttributionId,
            amazonFireAdvertisingId,
            amazonFireLimitAdTracking,
            bootloaderVersion,
            cpuAbi,
            imei,
            adjustId,
            mask0,
            null
        )
    }

    /**
     * Writes all thirty names in options order and passes nullable fields through as null values,
     * so whether those names appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceOs")
        deviceOsAdapter.toJson(writer, value.deviceOs)
        writer.name("deviceOsVersion")
        intAdapter.toJson(writer, value.deviceOsVersion)
        writer.name("developmentPlatform")
        stringAdapter.toJson(writer, value.developmentPlatform)
        writer.name("androidId")
        stringAdapter.toJson(writer, value.androidId)
        writer.name("appVersionCode")
        longAdapter.toJson(writer, value.appVersionCode)
        // This name comes from a constant. Because fromJson matches appVersionName through options
        // entry 5, the two strings must be equal for the output to read back into appVersionName.
        writer.name(lrHWJuxbaHCqZH.YcixLJo)
        stringAdapter.toJson(writer, value.appVersionName)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("deviceBrand")
        stringAdapter.toJson(writer, value.deviceBrand)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("deviceLanguage")
        stringAdapter.toJson(writer, value.deviceLanguage)
        writer.name("advertisingId")
        stringAdapter.toJson(writer, value.advertisingId)
        writer.name("limitAdTrackingEnabled")
        booleanAdapter.toJson(writer, value.limitAdTrackingEnabled)
        writer.name("appSetId")
        stringAdapter.toJson(writer, value.appSetId)
        writer.name("appSetScope")
        integerAdapter.toJson(writer, value.appSetScope)
        writer.name("deviceManufacturer")
        stringAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("deviceBoard")
        stringAdapter.toJson(writer, value.deviceBoard)
        writer.name("deviceProduct")
        stringAdapter.toJson(writer, value.deviceProduct)
        writer.name("deviceDesignName")
        stringAdapter.toJson(writer, value.deviceDesignName)
        writer.name("deviceDisplayName")
        stringAdapter.toJson(writer, value.deviceDisplayName)
        writer.name("screenLayoutSize")
        integerAdapter.toJson(writer, value.screenLayoutSize)
        writer.name("screenWidth")
        integerAdapter.toJson(writer, value.screenWidth)
        writer.name("screenHeight")
        integerAdapter.toJson(writer, value.screenHeight)
        writer.name("screenDensity")
        integerAdapter.toJson(writer, value.screenDensity)
        writer.name("faceBookAttributionId")
        stringAdapter.toJson(writer, value.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        stringAdapter.toJson(writer, value.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        integerAdapter.toJson(writer, value.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        stringAdapter.toJson(writer, value.bootloaderVersion)
        writer.name("cpuAbi")
        stringAdapter.toJson(writer, value.cpuAbi)
        writer.name("imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("adjustId")
        stringAdapter.toJson(writer, value.adjustId)
        // Closes the object opened above; each name call before it is followed by exactly one
        // adapter call that writes its value.
        writer.endObject()
    }

    /**
     * Label shown when the adapter itself is printed, for instance in Moshi's debug or error
     * output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceInfoModel)"
    }
}
