package cc.lansadex.client.pro.ui.tunnelling

/**
 * Order of the app list: Default, by recommended rank, or by traffic used.
 */
enum class SortStatus {
    Default, ByRank, ByTraffic
}
