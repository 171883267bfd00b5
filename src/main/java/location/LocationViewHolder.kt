/*
 * Holds a location group row's views, looked up once by id, and exposes the row's itemView for
 * callers.
 */
package location

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.lansadex.client.pro.R

class LocationViewHolder(val itemView: View) {
    var layout: LinearLayout = itemView.findViewById(R.id.location_item_layout)
    var serverName: TextView = itemView.findViewById(R.id.tv_server)
    var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
    var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)
    var pointIcon: ImageView = itemView.findViewById(R.id.iv_point)
    var countryIcon: ImageView = itemView.findViewById(R.id.iv_country)
}
