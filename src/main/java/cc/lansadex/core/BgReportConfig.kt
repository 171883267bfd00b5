/*
 * Holds background reporting settings: an interval and a minimum interval in minutes.
 */
package cc.lansadex.core

data class BgReportConfig(
    val reportInterval: Long,
    val minimumReportIntervalMinutes: Int,
)
