package cc.lansadex.client.pro.presents.base

/**
 * A location list page. refreshHeader falls back to a plain refresh for pages without a header.
 */
interface LocationView {
    fun refresh() {}

    fun refreshHeader() {
        refresh()
    }
}
