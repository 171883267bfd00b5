/*
 * Callbacks through which the adapter reports row toggles, header text and sort choices.
 */
package cc.lansadex.client.pro.ui.tunnelling

interface SplitTunnellingBack {
    fun onItemClick(data: SplitTunnellingData, position: Int)
    fun onHeadEditTextChanged(text: String)
    fun onSortStatusChanged(status: SortStatus)
}
