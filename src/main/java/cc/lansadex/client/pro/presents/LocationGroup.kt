package cc.lansadex.client.pro.presents

/**
 * The tab a location page belongs to.
 */
enum class LocationGroup {
    COUNTRY,
    SPECIAL,
}
