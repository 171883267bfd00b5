/*
 * Holds the views of a row with a toggle icon, looked up once when the holder is built;
 * construction fails if any id is missing from the layout.
 */
package app.location

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.lansadex.client.pro.R

class ToggleViewHolder(
    itemView: View
) {
    var serverText: TextView = itemView.findViewById(R.id.tv_server)

    var toggleIcon: ImageView = itemView.findViewById(R.id.iv_toggle)

    var countryIcon: ImageView = itemView.findViewById(R.id.iv_country)

    var itemLayout: LinearLayout = itemView.findViewById(R.id.location_item_layout)
}
