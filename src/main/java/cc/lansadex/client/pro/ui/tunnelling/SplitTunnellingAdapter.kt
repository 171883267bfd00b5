/*
 * Renders a list with one header row followed by one row per app, where list index i appears at
 * adapter position i+1. The header holds a text field and two mutually exclusive sort checkboxes.
 * Each app row shows an icon, a name, a traffic size and a checkbox that writes `useable` straight
 * into the shared SplitTunnellingData. Every user action is forwarded to splitTunnellingBack and
 * is dropped while it is null. The list is shared with the caller and replaced wholesale through
 * notifyDataSetChanged(data).
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import cc.cool.core.data.AppStyleController
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R

class SplitTunnellingAdapter(
    private val ac: AppCompatActivity,
    val list: ArrayList<SplitTunnellingData>
) :
    RecyclerView.Adapter<SplitTunnellingAdapter.BaseHolder>() {

    /**
     * Receives edits, sort changes and row toggles; set it before the user interacts, since null
     * silently discards events.
     */
    var splitTunnellingBack: SplitTunnellingBack? = null

    /**
     * Kept on the adapter rather than a holder, so the hint toast appears at most once per adapter
     * across all rows.
     */
    private var onceToast = false

    // One extra item for the header row at position 0
    override fun getItemCount() = list.size + 1

    /**
     * Type 1 yields HeadHolder and type 2 yields TunnellingHolder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(data: List<SplitTunnellingData>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (position == 0) {
            holder.notify(null, 0)
        } else {
            // Adapter position 3 reads list[2], and positions past the list are skipped. The
            // holder still gets the adapter position, not the list index.
            val index = position - 1
            if (index < list.size) {
                val data = list[index]
                if (data != null) {
                    holder.notify(data, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return if (viewType == 1) {
            val view = ac.layoutInflater.inflate(R.layout.item_head_split_tunnelling, parent, false)
            HeadHolder(view)
        } else {
            val view = ac.layoutInflater.inflate(R.layout.item_split_tunnelling, parent, false)
            TunnellingHolder(view)
        }
    }

    abstract inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun notify(data: SplitTunnellingData?, index: Int)
    }

    inner class HeadHolder(itemView: View) : BaseHolder(itemView) {
        private val headEditor: EditText by lazy {
            itemView.findViewById(R.id.editor)
        }

        private val recommendedApps: AppCompatCheckBox by lazy {
            itemView.findViewById(R.id.recommended_apps)
        }

        private val useTraffic: AppCompatCheckBox by lazy {
            itemView.findViewById(R.id.use_traffic)
        }

        /**
         * Holders can be rebound, so the watcher is attached once; attaching it on each bind would
         * stack watchers and repeat every callback.
         */
        private var watcherAdded = false

        override fun notify(data: SplitTunnellingData?, index: Int) {
            if (!watcherAdded) {
            watcherAdded = true
            headEditor.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Sends the whole current text on each change, not just the changed part.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    splitTunnellingBack?.onHeadEditTextChanged(s.toString())
                }

            })
            }
            // The two sort options are mutually exclusive; unchecking both restores the default order
            recommendedApps.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Unchecking the other box first fires its listener with Default, so ByRank is
                    // sent last and wins; reversing these two lines would leave Default as the
                    // final status.
                    useTraffic.isChecked = false
                    splitTunnellingBack?.onSortStatusChanged(SortStatus.ByRank)
                } else {
                    splitTunnellingBack?.onSortStatusChanged(SortStatus.Default)
                }
            }
            useTraffic.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    recommendedApps.isChecked = false
                    splitTunnellingBack?.onSortStatusChanged(SortStatus.ByTraffic)
                } else {
                    splitTunnellingBack?.onSortStatusChanged(SortStatus.Default)
                }
            }
        }

    }

    inner class TunnellingHolder(itemView: View) : BaseHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.app_icon)
        private val name: TextView = itemView.findViewById(R.id.app_name)
        private val traffic: TextView = itemView.findViewById(R.id.traffic)
        private val disableSwitch: CheckBox = itemView.findViewById(R.id.disable_switch)

        override fun notify(data: SplitTunnellingData?, index: Int) {
            // Rows always receive non-null data from onBindViewHolder; only the header gets null.
            val tunnellingData = data!!
            icon.setImageDrawable(tunnellingData.appIcon)
            name.text = tunnellingData.appName
            traffic.text = Formatter.formatFileSize(ac, tunnellingData.trafficTotal)
            // Detach the listener before restoring the state so the recycled view doesn't fire it
            disableSwitch.setOnCheckedChangeListener(null)
            disableSwitch.isChecked = tunnellingData.useable
            // Looks up the selector drawable by name in the current AppStyleController style on
            // every bind.
            disableSwitch.background = drawable(AppStyleController.appStyle, ac, "tunnel_item_selector")
            // Captures this bind's data object, so a toggle edits the shared list entry in place;
            // `index` is the adapter position, one above the list index.
            disableSwitch.setOnCheckedChangeListener { _, isChecked ->
                tunnellingData.useable = isChecked
                if (!onceToast) {
                    onceToast = true
                    Toast.makeText(ac, R.string.tunnelling_toast, Toast.LENGTH_SHORT).show()
                }
                splitTunnellingBack?.onItemClick(tunnellingData, index)
            }
        }
    }
}
