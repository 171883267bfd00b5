/*
 * Feeds a RecyclerView from one flat list in which header and child ProFileDes entries sit
 * together. getItemViewType maps isHeader to type 1 and everything else to type 0, and
 * onCreateViewHolder inflates the matching layout and holder. Each holder renders itself through
 * notify and gets the adapter too. notifyDataSetChanged(newData) replaces the list and records
 * headers by name for getHeadProfileDes, while switchChild sets expandChild on entries by name and
 * refreshes only those rows.
 */
package cc.lansadex.client.pro.ui.location

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import cc.lansadex.client.pro.data.ProFileDes
import cc.lansadex.client.pro.data.country_image
import cc.lansadex.client.pro.data.StyleController
import cc.lansadex.client.pro.ui.location.holders.BaseViewHolder
import cc.lansadex.client.pro.ui.location.holders.CustomViewHolder
import cc.lansadex.client.pro.ui.location.holders.HeadViewHolder

class   CountryListAdapter(
    private val activity: AppCompatActivity,
    private val mData: ArrayList<ProFileDes> = ArrayList(),
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Header entries keyed by name. Only notifyDataSetChanged(newData) fills this map and nothing
     * clears it, so headers from earlier loads stay, and a repeated name keeps the latest entry.
     */
    private val headProFileDes = HashMap<String, ProFileDes>()

    /**
     * Only redraws; nothing is reordered here.
     */
    fun sortDataSet() {
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged(newData: ArrayList<ProFileDes>) {
        mData.clear()
        newData.forEach {
            if (it.isHeader) headProFileDes[it.name] = it
            mData.add(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first equal entry, then redraws every row.
     */
    fun remove(profile: ProFileDes) {
        mData.remove(profile)
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when the entry is absent.
     */
    fun indexOf(des: ProFileDes): Int {
        return mData.indexOf(des)
    }

    fun getHeadProfileDes(name: String): ProFileDes {
        if (headProFileDes.containsKey(name)) return headProFileDes[name]!!
        // The fallback header is built on each call and not stored, using the name's country_image
        // resource, or 0 when there is none.
        val res = country_image[name] ?: 0
        return ProFileDes(
            name, null, res,
            false, 0, -1,
            0, null, null, 0, true
        )
    }

    /**
     * Every entry with this name is updated, headers and children alike, and each refresh uses the
     * position of the first equal entry.
     */
    fun switchChild(name: String, expand: Boolean) {
        mData.forEach { pro ->
            if (pro.name == name) {
                pro.expandChild = expand
                notifyItemChanged(mData.indexOf(pro))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if (viewType == 1) {
            val inflater =
                activity.layoutInflater.inflate(
                    StyleController.getLocationItemHeadRes(),
                    parent,
                    false
                )
            viewHolder = HeadViewHolder(inflater, activity)
        } else {
            val inflater =
                activity.layoutInflater.inflate(StyleController.getLocationItemRes(), parent, false)
            viewHolder = CustomViewHolder(inflater, activity)
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        val des = mData[position]
        return if (des.isHeader) 1 else 0
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val des = mData[position]
        // The holder does its own binding; the adapter reference lets it call back into this
        // adapter.
        holder.notify(des, this)
    }
}
