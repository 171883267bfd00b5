package scar.core

/** What an ad load is for: the placement, the query, the ad unit and the ad string of the query. */
class AdLoaderCallback(
    @JvmField val placementId: String?,
    @JvmField val queryId: String?,
    val adUnitId: String?,
    @JvmField val adString: String?
) {
    /** The key a loaded ad is kept under: its placement. */
    val id: String?
        get() = placementId
}
