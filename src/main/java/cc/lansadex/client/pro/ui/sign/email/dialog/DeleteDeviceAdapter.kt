/*
 * A RecyclerView adapter that lists device entries with check boxes. Tapping a row flips that
 * entry's isChecked flag and its check box together. The adapter keeps the list it is given, so a
 * caller reads the selection back from the same DeleteDeviceInfo objects. isVip chooses between
 * two row layouts, and both must contain views with the ids button and switch_button.
 */
package cc.lansadex.client.pro.ui.sign.email.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.utils.hideDevicesInfo
import cc.lansadex.client.pro.R

class DeleteDeviceAdapter(
    val context: Context,
    val isVip: Boolean,
    val list: List<DeleteDeviceInfo>
) : RecyclerView.Adapter<DeleteDeviceAdapter.DeleteDeviceHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DeleteDeviceHolder, position: Int) {
        // Positions at or past the list size bind nothing and leave the row as it was.
        if (position < list.size && list[position] != null) {
            list[position]?.let {
                holder.notify(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteDeviceHolder {
        val view = LayoutInflater.from(context)
            .inflate(
                if (isVip) R.layout.item_delete_devices_vip else R.layout.item_delete_devices_green,
                parent,
                false
            )
        return DeleteDeviceHolder(view)
    }

    open inner class DeleteDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val country: TextView = itemView.findViewById(R.id.button)
        private var checkBox: CheckBox = itemView.findViewById(R.id.switch_button)
        /**
         * Each bind resets the check box from the data and replaces the click listener, so a
         * recycled row carries no state from its earlier item.
         */
        open fun notify(data: DeleteDeviceInfo, position: Int) {
            // The row shows the id after it passes through hideDevicesInfo, not the raw id.
            country.text = data.id.hideDevicesInfo()

            checkBox.isChecked = data.isChecked
            itemView.setOnClickListener {
                data.isChecked = !data.isChecked
                checkBox.isChecked = data.isChecked
            }
        }
    }
}
