/*
 * Shows a header row above the split-tunnelling app rows and forwards the header's search and sort
 * input to SplitTunnellingActivity. Search replaces the list with the activity's filteredPackages,
 * and sorting calls the activity's sortPackages. Row checkboxes write straight into the TunnelItem
 * objects they show, so the activity sees each choice without a callback.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R

/**
 * App list of SplitTunnellingActivity. Position 0 is the header row (search box and the two sort
 * options); app rows follow, so row position p shows items[p - 1].
 */
class PackageAdapter(activity: SplitTunnellingActivity, items: ArrayList<TunnelItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mActivity: SplitTunnellingActivity = activity
    /**
     * The constructor list is copied, so later changes to the caller's list do not show until
     * update is called; the TunnelItem objects themselves are shared.
     */
    private val items = ArrayList<TunnelItem>(items)

    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<TunnelItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * One extra row for the header, so an empty list still shows the search box and sort options.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            HeadHolder(inflater.inflate(R.layout.item_head_split_tunnelling, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.item_split_tunnelling, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows need no binding because HeadHolder wires its listeners once in init; app
        // rows map position p to items[p - 1].
        if (holder is ItemHolder) holder.bind(items[position - 1])
    }

    inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val editor: EditText = itemView.findViewById(R.id.editor)
            val recommendedApps: AppCompatCheckBox = itemView.findViewById(R.id.recommended_apps)
            val useTraffic: AppCompatCheckBox = itemView.findViewById(R.id.use_traffic)
            editor.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The query is stored on the activity before filteredPackages is read for the
                    // new list.
                    mActivity.searchQuery = s?.toString() ?: ""
                    update(mActivity.filteredPackages)
                }
            })
            // The two sort options exclude each other; with neither checked the default order applies.
            recommendedApps.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Unchecking the other box fires its listener with isChecked false, but this
                    // box is already checked, so no Default sort runs in between and only ByRank
                    // applies.
                    useTraffic.isChecked = false
                    mActivity.sortPackages(SortStatus.ByRank)
                } else if (!useTraffic.isChecked) {
                    mActivity.sortPackages(SortStatus.Default)
                }
            }
            useTraffic.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Same exclusion the other way: recommendedApps' listener sees useTraffic
                    // checked and does not fall back to Default.
                    recommendedApps.isChecked = false
                    mActivity.sortPackages(SortStatus.ByTraffic)
                } else if (!recommendedApps.isChecked) {
                    mActivity.sortPackages(SortStatus.Default)
                }
            }
        }
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.app_icon)
        private val name: TextView = itemView.findViewById(R.id.app_name)
        private val traffic: TextView = itemView.findViewById(R.id.traffic)
        private val disableSwitch: CheckBox = itemView.findViewById(R.id.disable_switch)

        fun bind(item: TunnelItem) {
            icon.setImageDrawable(item.icon)
            name.text = item.label
            // item.traffic is a byte count that Formatter turns into a size string for the
            // device's locale.
            traffic.text = Formatter.formatFileSize(itemView.context, item.traffic)
            // Detached first so restoring a recycled row does not fire it.
            disableSwitch.setOnCheckedChangeListener(null)
            // Without the detach, the listener left from the row's previous item would copy this
            // item's state into that earlier item.
            disableSwitch.isChecked = item.selected
            // The new listener changes only the bound item's selected flag; the list is not
            // refreshed.
            disableSwitch.setOnCheckedChangeListener { _, isChecked -> item.selected = isChecked }
        }
    }
}
