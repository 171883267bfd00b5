/*
 * Binds a group header row in the location list, showing its full name, flag and an arrow with a
 * background level that match its expanded state. A click flips expandChild on the ProFileDes and
 * asks the adapter to show or hide that group's children.
 */
package cc.lansadex.client.pro.ui.location.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.data.ProFileDes
import cc.lansadex.client.pro.ui.location.CountryListAdapter

class HeadViewHolder(itemView: View, private val activity: AppCompatActivity) :
    BaseViewHolder(itemView) {
    private val mTvServer = itemView.findViewById<TextView>(R.id.tv_server)
    private val mIvSelect = itemView.findViewById<ImageView>(R.id.iv_select)
    private val mIvCountry = itemView.findViewById<ImageView>(R.id.iv_country)

    override fun notify(selection: ProFileDes, adapter: CountryListAdapter) {
        //name
        mTvServer.text = selection.getFullName(activity)
        mIvCountry.setImageResource(selection.image)
        mIvSelect.visibility = View.VISIBLE
        //是否展开状态
        if (selection.expandChild) {
            mIvSelect.setImageResource(R.mipmap.ic_location_item_up)
            itemView.background.level = 1
        } else {
            mIvSelect.setImageResource(R.mipmap.ic_location_item_down)
            itemView.background.level = 0
        }
        // The flag is flipped first so switchChild gets the new state, keyed by the group's name.
        itemView.setOnClickListener {
            selection.expandChild = !selection.expandChild
            adapter.switchChild(selection.name, selection.expandChild)
        }

    }

}
