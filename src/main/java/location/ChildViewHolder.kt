/*
 * Looks up the views of a child location row by id once, so binding code can set the server texts,
 * toggle icon and country icon without searching again.
 */
package location

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.lansadex.client.pro.R

class ChildViewHolder(itemView: View) {
    var serverName: TextView = itemView.findViewById(R.id.tv_server)
    var subServerName: TextView = itemView.findViewById(R.id.tv_sub_server)
    var toggleIcon = itemView.findViewById<ImageView>(R.id.iv_toggle)
    var countryIcon = itemView.findViewById<ImageView>(R.id.iv_country)
    var layout = itemView.findViewById<LinearLayout>(R.id.location_item_layout)
}
