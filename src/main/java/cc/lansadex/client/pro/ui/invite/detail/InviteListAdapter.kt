/*
 * Shows a fixed list of ItemData in a RecyclerView, with one item_invite_detail row per entry.
 * Rows are inflated through the activity's layout inflater. Binding passes through the holder's
 * notify method. It uses a bundled icon when the icon string is empty and otherwise loads it with
 * Glide scoped to the activity. The subtitle and days text are built from string resources.
 */
package cc.lansadex.client.pro.ui.invite.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R
import com.bumptech.glide.Glide

class InviteListAdapter(private val ac: InviteDetailActivity, private val data: List<ItemData>) : RecyclerView.Adapter<InviteListAdapter.InviteListHolder>() {


    companion object {
        const val TAG = "InviteListAdapter"
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: InviteListHolder, position: Int) {
        holder.notify(data[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteListHolder {
        // The parent is passed so layout params resolve, but attachToRoot is false because
        // RecyclerView attaches rows itself.
        val view = ac.layoutInflater.inflate(R.layout.item_invite_detail, parent, false)
        return InviteListHolder(view)
    }

    inner class InviteListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView
        private val title: TextView
        private val subTitle: TextView
        private val inviteDays: TextView

        init {
            icon = itemView.findViewById(R.id.icon)
            title = itemView.findViewById(R.id.title)
            subTitle = itemView.findViewById(R.id.sub_title)
            inviteDays = itemView.findViewById(R.id.invite_days)
        }

        fun notify(data: ItemData, index: Int) {
            // An empty icon string selects the bundled default drawable.
            if (data.icon.isEmpty()) {
                icon.setImageResource(R.drawable.ic_default_invite_detail_item)
            } else {
                Glide.with(ac).load(data.icon).into(icon)
            }
            title.text = data.title
            // The exchange_time resource is a format pattern that receives subTitle.
            subTitle.text = String.format(ac.getString(R.string.exchange_time), data.subTitle)
            // For example, with inviteDays 30, the formatted vip_days text for 30 is followed by "
            // VIP".
            inviteDays.text = String.format(ac.getString(R.string.vip_days), data.inviteDays) + " VIP"
        }
    }
}
