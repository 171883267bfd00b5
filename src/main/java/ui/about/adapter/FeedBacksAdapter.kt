package ui.about.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.ui.subscribe.FeedBacksActivity

/**
 * List kind 0: the About screen's menu, one text row per entry of [AboutActivity.menuItems]; a tap
 * on a row goes to [AboutClickListener] with the row's index + 1.
 * List kind 1: the reasons of [FeedBacksActivity] (the rate-feedback reasons when it was opened
 * from a rating, else the subscription ones), one check box each; a checked row's index is kept in
 * [FeedBacksActivity.feedbackItems].
 */
class FeedBacksAdapter(private val activity: Activity, private val kind: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val reasons: Array<Int>
        get() = (activity as FeedBacksActivity).let { if (it.isRateFeedback) it.cancelReasons else it.costReasons }

    override fun getItemCount(): Int = if (kind == 1) reasons.size else (activity as AboutActivity).menuItems.size

    override fun getItemViewType(position: Int): Int = if (kind == 1) 1 else AboutViewHolder.VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (kind == 1) {
            val checkBox = LayoutInflater.from(activity).inflate(R.layout.item_subscribe_cancel, parent, false)
            return object : RecyclerView.ViewHolder(checkBox) {}
        }
        // The platform's one-line list row; its root is the TextView itself.
        val titleView = LayoutInflater.from(activity)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return AboutViewHolder(activity as AboutActivity, titleView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 1) {
            // The row layout's root is the CheckBox itself.
            val checkBox = holder.itemView as CheckBox
            checkBox.setText(reasons[position])
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = (activity as FeedBacksActivity).feedbackItems.contains(position)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                val items = (activity as FeedBacksActivity).feedbackItems
                if (isChecked) items.add(position) else items.remove(position)
            }
            return
        }
        holder as AboutViewHolder
        holder.titleView.setText((activity as AboutActivity).menuItems[position])
        holder.titleView.setOnClickListener(AboutClickListener(activity, position + 1))
    }
}
