/*
 * Describes one device and its installed app as a JSON object for the network layer, covering OS,
 * app version, hardware, screen size and advertising identifiers. Each property is written under a
 * JSON key identical to its Kotlin name, and every property has a default, so the object can be
 * built with only the fields known.
 */
package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time. When reading, absent keys take the
 * constructor defaults: "android" for deviceOs, 0 for deviceOsVersion, 0L for appVersionCode, and
 * null otherwise. An explicit JSON null for deviceOs or deviceOsVersion fails, because neither is
 * nullable.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoModel(
  @Json(name = "deviceOs") val deviceOs: String = "android",
  @Json(name = "deviceOsVersion") val deviceOsVersion: Int = 0,
  @Json(name = "developmentPlatform") val developmentPlatform: String? = null,
  @Json(name = "androidId") val androidId: String? = null,
  @Json(name = "appVersionCode") val appVersionCode: Long? = 0L,
  @Json(name = "appVersionName") val appVersionName: String? = null,
  @Json(name = "packageName") val packageName: String? = null,
  @Json(name = "deviceBrand") val deviceBrand: String? = null,
  @Json(name = "deviceModel") val deviceModel: String? = null,
  @Json(name = "deviceLanguage") val deviceLanguage: String? = null,
  @Json(name = "advertisingId") val advertisingId: String? = null,
  @Json(name = "limitAdTrackingEnabled") val limitAdTrackingEnabled: Boolean? = null,
  @Json(name = "appSetId") val appSetId: String? = null,
  @Json(name = "appSetScope") val appSetScope: Int? = null,
  @Json(name = "deviceManufacturer") val deviceManufacturer: String? = null,
  @Json(name = "deviceBoard") val deviceBoard: String? = null,
  @Json(name = "deviceProduct") val deviceProduct: String? = null,
  @Json(name = "deviceDesignName") val deviceDesignName: String? = null,
  @Json(name = "deviceDisplayName") val deviceDisplayName: String? = null,
  @Json(name = "screenLayoutSize") val screenLayoutSize: Int? = null,
  @Json(name = "screenWidth") val screenWidth: Int? = null,
  @Json(name = "screenHeight") val screenHeight: Int? = null,
  @Json(name = "screenDensity") val screenDensity: Int? = null,
  @Json(name = "faceBookAttributionId") val faceBookAttributionId: String? = null,
  @Json(name = "amazonFireAdvertisingId") val amazonFireAdvertisingId: String? = null,
  @Json(name = "amazonFireLimitAdTracking") val amazonFireLimitAdTracking: Int? = null,
  @Json(name = "bootloaderVersion") val bootloaderVersion: String? = null,
  @Json(name = "cpuAbi") val cpuAbi: String? = null,
  @Json(name = "imei") val imei: String? = null,
  @Json(name = "adjustId") val adjustId: String? = null
)
