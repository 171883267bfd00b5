/*
 * Shows Config entries as selectable rows in a RecyclerView, each a TextView with a styled title,
 * a description and a right-side icon. The selection is the name stored in
 * LocalConfig.nodeSelectedState. Clicking an open row stores its name and redraws all rows, so
 * only the matching one appears selected. Closed rows are greyed, disabled and not clickable.
 */
package cc.lansadex.client.pro.ui.protocol

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.R

class SelectProtocolAdapter(
    private val ac: AppCompatActivity,
    val list: List<Config>
) : RecyclerView.Adapter<SelectProtocolAdapter.ProtocolHolder>() {

    open inner class ProtocolHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val item: TextView = itemView.findViewById(R.id.protocol)

        @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
        open fun notify(data: Config, index: Int) {
            // Affects only open rows: when true they get the vip selector icon instead of the
            // green one.
            val isLock = AppStyleController.isAvailable(0)
            val isOpen = data.isOpen
            item.isEnabled = isOpen
            // Availability is tested first, so a closed row always shows the locked icon whatever
            // isLock is.
            val rightDrawable = when {
                !isOpen -> ac.resources.getDrawable(R.drawable.sl_location_item_locked)
                isLock -> ac.resources.getDrawable(R.drawable.item_selector_vip)
                else -> ac.resources.getDrawable(R.drawable.item_selector_green)
            }.also {
                // setCompoundDrawables draws with the drawable's own bounds, so without this the
                // icon would have zero size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            }
            item.setCompoundDrawables(null, null, rightDrawable, null)
            item.text = buildSpan(
                data.title,
                data.explain,
                !isOpen,
            )
            item.isSelected = data.name == LocalConfig.nodeSelectedState
            if (isOpen) {
                itemView.setOnClickListener {
                    // A full refresh is needed because the previously selected row must also be
                    // rebound to clear its selected state.
                    LocalConfig.nodeSelectedState = data.name
                    notifyDataSetChanged()
                }
            } else {
                // Holders are recycled, so a closed row must drop any click listener left over
                // from an open row bound earlier.
                itemView.setOnClickListener(null)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolHolder {
        val layoutInflater = ac.layoutInflater
        val inflate = layoutInflater.inflate(R.layout.item_select_protocol, parent, false)
        return ProtocolHolder(inflate)
    }

    override fun onBindViewHolder(holder: ProtocolHolder, position: Int) {
        if (position < list.size) {
            val n = list[position]
            n?.let {
                holder.notify(it, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun buildSpan(
        title: String,
        content: String,
        ban: Boolean = true
    ): SpannableString {
        // For example, title "TCP" and content "fast" give a 9-character text: the title styles
        // cover 0 to 3, and the second colour covers 3 to 9, blank lines included.
        val text = "$title\n\n$content"
        val string = SpannableString(text)
        string.setSpan(
            RelativeSizeSpan(1.5f), 0, title.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
            ForegroundColorSpan(Color.parseColor(if (ban) "#cccccc" else "#142C3E")),
            0, title.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
            ForegroundColorSpan(Color.parseColor(if (ban) "#cccccc" else "#787878")),
            title.length, text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return string
    }

}
