/*
 * Looks up the views of one location row once, so callers reuse them without repeated lookups;
 * selectIcon's selected state is what LocationClickListener toggles.
 */
package app.location

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.lansadex.client.pro.R

class LocationViewHolder(
    itemView: View
) {
    var itemLayout: LinearLayout = itemView.findViewById(R.id.location_item_layout)

    var serverText: TextView = itemView.findViewById(R.id.tv_server)

    var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)

    var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)

    var countryIcon: ImageView = itemView.findViewById(R.id.iv_country)

    var tipsText: TextView = itemView.findViewById(R.id.tv_tips)
}
