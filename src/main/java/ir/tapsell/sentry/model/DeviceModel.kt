/*
 * Holds device facts as nullable values so that any subset can be read from or written to JSON,
 * with each property's key set by its @Json name.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The keys mix styles: Architecture is capitalised and modelFamily is stored under family, so
 * renaming a property's key changes the wire format. simulator is the only non-null property and
 * defaults to false.
 */
@JsonClass(generateAdapter = true)
data class DeviceModel(
    @Json(name = "model")
    @JvmField
    val model: String? = null,

    @Json(name = "family")
    @JvmField
    val modelFamily: String? = null,

    @Json(name = "Architecture")
    @JvmField
    val architecture: String? = null,

    @Json(name = "manufacturer")
    @JvmField
    val manufacturer: String? = null,

    @Json(name = "orientation")
    @JvmField
    val orientation: String? = null,

    @Json(name = "brand")
    @JvmField
    val brand: String? = null,

    @Json(name = "memory_size")
    @JvmField
    val memorySize: Long? = null,

    @Json(name = "free_memory")
    @JvmField
    val freeMemory: Long? = null,

    @Json(name = "low_memory")
    @JvmField
    val lowMemory: Boolean? = null,

    @Json(name = "simulator")
    @JvmField
    val simulator: Boolean = false,

    @Json(name = "screen_density")
    @JvmField
    val screenDensity: Int? = null,

    @Json(name = "screen_dpi")
    @JvmField
    val screenDpi: String? = null,

    @Json(name = "screen_resolution")
    @JvmField
    val screenResolution: String? = null,
)
