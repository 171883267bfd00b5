/*
 * Single callback asking an implementer to refresh its adapter.
 */
package cc.lansadex.client.pro.presents.base

interface IRefreshListener {
    fun refreshAdapter()
}
