/*
 * Binds a list of Data rows to checkbox items in a RecyclerView. A click flips isChecked on the
 * Data object itself, inside the list the adapter was built with. Anyone holding that same list
 * therefore sees the new state without a callback.
 */
package cc.lansadex.client.pro.ui.home.dialog.connectpreference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.utils.Key

class ConnectPreferenceAdapter(context: Context, countries: List<Data>) :
    RecyclerView.Adapter<ConnectPreferenceAdapter.ConnectPreferenceHolder>(){
    val context = context
    private val countries = countries
    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onBindViewHolder(holder: ConnectPreferenceHolder, position: Int) {
        // Guards against a position past the end of the list; such a holder keeps whatever it
        // showed before.
        if (position < countries.size){
            val data = countries[position]
            holder.notify(data, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectPreferenceHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_connect_preference, parent, false)
        return ConnectPreferenceHolder(view)
    }

    open inner class ConnectPreferenceHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val country: TextView = view.findViewById(R.id.button)
        private var checkBox: CheckBox = view.findViewById(R.id.switch_button)

        private fun onItemClicked(data: Data){
            data.isChecked = !data.isChecked
            checkBox.isChecked = data.isChecked
        }

        /**
         * Runs every time a holder is reused, so the click listener is replaced or cleared rather
         * than added. Rows whose isOperation is false cannot be toggled, and their checkbox is
         * dimmed to 0.6 alpha.
         */
        open fun notify(data: Data, position: Int) {
            country.text = Key.findIdString(data.country, itemView.context)
            checkBox.isChecked = data.isChecked

            if (data.isOperation){
                itemView.setOnClickListener { onItemClicked(data) }
                checkBox.alpha = 1f
            } else {
                itemView.setOnClickListener(null)
                checkBox.alpha = 0.6f
            }
        }
    }

}
