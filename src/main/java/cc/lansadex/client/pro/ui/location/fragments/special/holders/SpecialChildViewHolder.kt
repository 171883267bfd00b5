/*
 * Binds one ProFileDesGroup to a child row in the special locations list, showing its name, image,
 * optional description, a status icon and a background that marks the currently selected group.
 * The constructor looks up the row's views once, and setUp fills them and attaches the click
 * handlers for one binding. The star toggle writes the favorite flag to the model and mirrors it
 * into LocalConfig's favorites list and group cache. A row tap goes to onItemClick, which opens
 * the subscription screen, shows a toast or calls LocationsActivity.connect.
 */
package cc.lansadex.client.pro.ui.location.fragments.special.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.enums.NodeState
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.location.fragments.location.holders.LocationChildViewHolder
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

/**
 * Holds view references only; all data comes in through setUp.
 */
class SpecialChildViewHolder(itemView: View) {
    var locationItemLayout: LinearLayout
    var mTvServer: TextView
    var mIvSelect: ImageView
    var mIvVip: ImageView
    var mIvCountry: ImageView
    var mTvTips: TextView

    init {
        locationItemLayout = itemView.findViewById(R.id.location_item_layout)
        mTvServer = itemView.findViewById(R.id.tv_server)
        mIvSelect = itemView.findViewById(R.id.iv_select)
        mIvVip = itemView.findViewById(R.id.iv_vip)
        mIvCountry = itemView.findViewById(R.id.iv_country)
        mTvTips = itemView.findViewById(R.id.tv_tips)
    }

    fun setUp(
        selection: ProFileDesGroup,
        activity: LocationsActivity, lastChild: Boolean = false,
        isAutoMode: Boolean = false, childPosition: Int = 0
    ) {
        mTvServer.setText(selection.getOptName(activity))
        mIvCountry.setImageResource(selection.getImage())

        // An empty description hides the tips line with GONE, so it takes no space in the row.
        if (selection.getDesc().isNotEmpty()) {
            mTvTips.setText(selection.getDesc())
            mTvTips.setVisibility(View.VISIBLE)
        } else {
            mTvTips.setVisibility(View.GONE)
        }

        // When isAvailable(0) is true, the star is shown and the status icon follows speed state
        // for every group type. Otherwise the star is hidden and a group with type above 0 shows
        // the VIP badge instead of a signal icon.
        if (AppStyleController.isAvailable(0)) {
            mIvSelect.setVisibility(View.VISIBLE)
            if (selection.getSpeedState().state == NodeState.LimitError) {
                mIvVip.setImageResource(R.drawable.ic_location_full)
            } else if (selection.getSpeedState().state == NodeState.Normal) {
                mIvVip.setImageResource(LocationChildViewHolder.buildSignalBySpeed(selection.getSpeed()))
            } else {
                mIvVip.setImageResource(R.drawable.ic_signal_gray)
            }
        } else {
            mIvSelect.setVisibility(View.GONE)
            if (selection.getType() > 0) {
                mIvVip.setImageResource(R.drawable.ic_location_vip)
            } else {
                if (selection.getSpeedState().state == NodeState.LimitError) {
                    mIvVip.setImageResource(R.drawable.ic_location_full)
                } else if (selection.getSpeedState().state == NodeState.Normal) {
                    mIvVip.setImageResource(LocationChildViewHolder.buildSignalBySpeed(selection.getSpeed()))
                } else {
                    mIvVip.setImageResource(R.drawable.ic_signal_gray)
                }
            }
        }

        // The row counts as selected when LocalConfig's stored group id equals this group's id,
        // and that picks which named background drawable is loaded for the current app style.
        val select = LocalConfig.getSelectNodeGroupId() == selection.getGroupId()
        locationItemLayout.setBackground(
            drawable(
                AppStyleController.getAppStyle(),
                activity,
                if (select) "rp_item_selected_group_view" else "rp_item_child_view"
            )
        )

        // The group id as a string is the key for both the favorites list and the cache entries.
        val tag = selection.getGroupId().toString()

        // The star's starting state comes from the model on every bind.
        mIvSelect.isSelected = selection.isFavorite()
        mIvSelect.setOnClickListener {
            mIvSelect.isSelected = !mIvSelect.isSelected
            selection.setFavorite(mIvSelect.isSelected)
            if (mIvSelect.isSelected) {
                // Inserting at index 0 puts the newest favorite first; the group's JSON is cached
                // under the same tag.
                LocalConfig.favorites.add(0, tag)
                LocalConfig.saveCacheGroup(tag, selection.toCacheJson())
            } else {
                LocalConfig.favorites.remove(tag)
                LocalConfig.removeCacheGroup(tag)
            }
        }

        // Each setUp call replaces the earlier click listener, so a tap acts on the group bound
        // last.
        locationItemLayout.setOnClickListener {
            onItemClick(
                selection,
                activity,
                it
            )
        }
    }

    companion object {
        private const val TAG = "SpecialChildViewHolder"
        private fun onItemClick(
            selection: ProFileDesGroup,
            activity: LocationsActivity,
            it: View?
        ) {
            // Checks run in order: a group with type above 0 opens the subscription screen when
            // isAvailable(2) is false, whatever its speed state. Then LimitError shows the
            // server-full toast, Normal connects, and any other state shows the not-available
            // toast.
            if (selection.getType() > 0 && !AppStyleController.isAvailable(2)) {
                SubscribeActivity.launch(activity, TAG)
            } else if (selection.getSpeedState().state == NodeState.LimitError) {
                Toast.makeText(activity, activity.getString(R.string.server_full), Toast.LENGTH_SHORT)
                    .show()
            } else if (selection.getSpeedState().state == NodeState.Normal) {
                activity.connect(selection)
            } else {
                Toast.makeText(activity, activity.getString(R.string.not_available), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
