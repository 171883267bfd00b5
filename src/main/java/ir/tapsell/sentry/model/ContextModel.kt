package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each section is nullable and defaults to null, so a context holding only some sections still
 * deserializes.
 */
@JsonClass(generateAdapter = true)
public data class ContextModel(
    /**
     * A tapsell sdk and its data
     */
    @Json(name = "tapsell")
    val tapsell: SdkModel? = null,

    /**
     * Application specific information.
     */
    @Json(name = "app")
    val app: AppModel? = null,

    /**
     * Operation System (OS) specific information.
     */
    @Json(name = "os")
    val os: OSModel? = null,

    /**
     * Device specific information.
     */
    @Json(name = "device")
    val device: DeviceModel? = null,

    /**
     * Describes the user
     */
    @Json(name = "user")
    val user: UserModel? = null
)
