/*
 * Binds a group header row in the special locations list, showing the group's full name and image,
 * an arrow that reflects whether the group is expanded, and the fixed group background for the
 * current app style.
 */
package cc.lansadex.client.pro.ui.location.fragments.special.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity

class SpecialGroupViewHolder(itemView: View) {
    private lateinit var layout: LinearLayout
    private lateinit var mTvServer: TextView
    private lateinit var mIvToggle: ImageView
    private lateinit var mIvCountry: ImageView

    init {
        mTvServer = itemView.findViewById(R.id.tv_server)
        mIvToggle = itemView.findViewById(R.id.iv_toggle)
        mIvCountry = itemView.findViewById(R.id.iv_country)
        layout = itemView.findViewById(R.id.location_item_layout)
    }

    /**
     * The arrow points down when the group is collapsed and up when it is expanded; it is made
     * visible on every bind.
     */
    fun setUp(selection: ProFileDesGroup, context: LocationsActivity, isExpanded: Boolean) {
        mTvServer.setText(selection.getFullName(context).toString())
        mIvCountry.setImageResource(selection.getImage())
        mIvToggle.setVisibility(View.VISIBLE)
        if (!isExpanded) {
            mIvToggle.setImageResource(R.drawable.ic_location_item_down)
        } else {
            mIvToggle.setImageResource(R.drawable.ic_location_item_up)
        }

        // The background does not depend on the selection.
        layout.setBackground(
            drawable(
                AppStyleController.getAppStyle(),
                context,
                "rp_item_group_view"
            )
        )
    }
}
