/*
 * Converts AdRevenue to and from a JSON object with the keys amount, precisionType and
 * currencyCode; amount and currencyCode are required, while precisionType may be omitted. fromJson
 * records in a bit mask whether precisionType was read. It then calls either the normal
 * constructor or, through reflection, the Kotlin default-argument constructor, so that the
 * declared default is applied.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdRevenueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdRevenue>() {
    private val keyOptions: JsonReader.Options = JsonReader.Options.of("amount",
        "precisionType",
        "currencyCode")

    private val amountAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java,
        emptySet(),
        "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
        moshi.adapter(RevenuePrecisionType::class.java,
        emptySet(),
        "precisionType")

    private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "currencyCode")

    /**
     * Holds the default-argument constructor after its first reflective lookup; Volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AdRevenue").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // Starts with all bits set; bit 1 stays set while precisionType is missing, which marks it
        // for its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(keyOptions)) {
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                    "amount", reader)
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("precisionType",
                        "precisionType", reader)
                    // -1 with bit 1 cleared gives -3, which is 0xfffffffd.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> currencyCode = currencyCodeAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when precisionType was read, so every argument is known and precisionType!!
        // cannot fail.
        if (mask0 == 0xfffffffd.toInt()) {
            return AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType!!,
                currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
                    reader)
            )
        } else {
            // The lookup takes the three property types plus an Int mask and the marker type, the
            // shape of Kotlin's default-argument constructor; concurrent first calls may each look
            // it up before one is stored.
            val localConstructor: Constructor<AdRevenue> = this.constructorRef ?:
            AdRevenue::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                RevenuePrecisionType::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here precisionType is null, and the set bit 1 in the mask makes the constructor use
            // PRECISE instead; amount and currencyCode are still checked first.
            return localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType,
                currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
                mask0,
                null
            )
        }    }

    override fun toJson(writer: JsonWriter,
        value: AdRevenue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }}
