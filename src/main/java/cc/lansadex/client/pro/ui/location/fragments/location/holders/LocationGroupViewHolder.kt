/*
 * Binds a group header row of the location list to a ProFileDesGroup. Free groups show their name
 * with an optional smaller description line and a speed signal in the toggle slot, reusing
 * LocationChildViewHolder.buildSignalBySpeed. Other groups show their full name, a count of
 * sub-groups and an up or down arrow chosen by isExpanded. The background comes from the app style
 * by name and highlights the group whose id matches the selected one in LocalConfig.
 */
package cc.lansadex.client.pro.ui.location.fragments.location.holders

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity

class LocationGroupViewHolder(itemView: View) {
    private val TAG = "LocationGroupViewHolder=====>"
    private var mTvServer: TextView
    private var mTvSubServer: TextView
    private var mIvToggle: ImageView
    private var mIvCountry: ImageView
    private var layout: LinearLayout

    /**
     * Views are resolved once here from itemView, so the layout must contain all five ids, and
     * setUp only changes their content.
     */
    init {
        mTvServer = itemView.findViewById(R.id.tv_server)
        mTvSubServer = itemView.findViewById(R.id.tv_sub_server)
        mIvToggle = itemView.findViewById(R.id.iv_toggle)
        mIvCountry = itemView.findViewById(R.id.iv_country)
        layout = itemView.findViewById(R.id.location_item_layout)
    }

    fun setUp(selection: ProFileDesGroup, context: LocationsActivity, isExpanded: Boolean) {
        if (selection.isFreeGroup) {
            mIvCountry.setImageResource(selection.image)
            if (selection.desc.isEmpty()) {
                mTvServer.text = selection.getOptName(context)
            } else {
                val optName = selection.getOptName(context)
                val optDesc = selection.optDesc
                val title = "$optName\n$optDesc"
                val spannableString = SpannableString(title)
                // This is the same layout as the child row: the description is the suffix after
                // the newline, so its last index is where the 0.75 size span begins.
                val startTextIndex = title.lastIndexOf(optDesc)
                spannableString.setSpan(RelativeSizeSpan(0.75f), startTextIndex, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTvServer.text = spannableString
            }
            mIvToggle.setImageResource(LocationChildViewHolder.buildSignalBySpeed(selection.speed))
            // The sub-line is hidden here and made visible again in the other branch, since the
            // same views serve both kinds of group.
            mTvSubServer.visibility = View.GONE
        } else {
            mTvServer.text = selection.getFullName(context).toString()
            // The locations_num string is filled by format with the sub-group count as text, so a
            // group with 3 sub-groups passes "3".
            mTvSubServer.text = context.getString(R.string.locations_num).format(selection.subGroups.size.toString())
            mIvCountry.setImageResource(selection.image)
            mTvSubServer.visibility = View.VISIBLE
            if (!isExpanded) {
                mIvToggle.setImageResource(R.drawable.ic_location_item_down)
            } else {
                mIvToggle.setImageResource(R.drawable.ic_location_item_up)
            }
        }
        // Equality with the stored selected group id decides which background name is looked up.
        val isSelectNodeGroup: Boolean = LocalConfig.getSelectNodeGroupId() == selection.groupId
        layout.background = AppStyleController.getAppStyle().drawable(
            context,
            if (isSelectNodeGroup) {
                "rp_item_selected_group_view"
            } else {
                "rp_item_group_view"
            }
        )
    }
}
