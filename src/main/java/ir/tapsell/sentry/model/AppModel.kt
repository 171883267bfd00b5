/*
 * Holds the application details carried in reports, serialized by Moshi through a generated
 * adapter. Every field is nullable and defaults to null. Several Kotlin names differ from their
 * JSON keys, such as appName as name and appPackageName as packageName.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AppModel(
    /**
     * App name
     */
    @Json(name = "name")
    val appName: String? = null,

    /**
     * The version name of the application.
     */
    @Json(name = "appVersionName")
    val appVersion: String? = null,

    /**
     * App version code
     */
    @Json(name = "appVersionCode")
    val appVersionCode: Long? = null,

    @Json(name = "appId")
    val appId: String? = null,

    @Json(name = "packageName")
    val appPackageName: String? = null,

    @Json(name = "targetSdkVersion")
    val targetSdkVersion: Int? = null,

    @Json(name = "minSdkVersion")
    val minSdkVersion: Int? = null
)
