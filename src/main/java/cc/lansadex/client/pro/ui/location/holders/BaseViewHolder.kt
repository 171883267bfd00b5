/*
 * Abstract list row holder whose notify binds one ProFileDes to its view, with the adapter passed
 * in for callbacks.
 */
package cc.lansadex.client.pro.ui.location.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cc.lansadex.client.pro.data.ProFileDes
import cc.lansadex.client.pro.ui.location.CountryListAdapter

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun notify(selection: ProFileDes, adapter: CountryListAdapter)
}
