/*
 * Binds one child row of the location list to a ProFileDesGroup and wires its two click handlers.
 * setUp fills the title: favorite-group rows get a flag image and a smaller second line of
 * description, and other rows get a dot marker. It picks the status icon from the node state and
 * speed through buildSignalBySpeed, and chooses the row background by comparing the group id with
 * the one stored in LocalConfig. The favorite toggle writes to LocalConfig's favorites list and
 * group cache and then calls adapter.refresh so the list is rebuilt. The row click either opens
 * SubscribeActivity, shows a toast or hands the group to activity.connect.
 */
package cc.lansadex.client.pro.ui.location.fragments.location.holders

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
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
import cc.lansadex.client.pro.ui.location.fragments.location.LocationListAdapter
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import com.android.afmxpub.callback.MRC.skzpduE

class LocationChildViewHolder(val itemView: View) {
    companion object {
        private const val TAG = "ChildViewHolder"

        /**
         * Maps a speed value to a signal drawable by checking thresholds in order: 100 gives
         * green, 200 gives yellow and 500 gives red. The value 9999 passes both lower checks and
         * is caught before the final else, so it gets gray instead of red.
         */
        fun buildSignalBySpeed(speed: Int): Int {
            return if (speed < 167) {
                R.drawable.ic_signal_green
            } else if (speed < 333) {
                R.drawable.ic_signal_yellow
            } else if (speed == 9999) {
                R.drawable.ic_signal_gray
            } else {
                R.drawable.ic_signal_red
            }
        }
    }

    /**
     * All views are looked up once from itemView when the holder is built, so the inflated layout
     * must contain each of these ids.
     */
    var locationItemLayout: LinearLayout = itemView.findViewById(R.id.location_item_layout)
    var mTvServer: TextView = itemView.findViewById(R.id.tv_server)
    var mIvSelect: ImageView = itemView.findViewById(R.id.iv_select)
    var mIvVip: ImageView = itemView.findViewById(R.id.iv_vip)
    var mPoint: ImageView = itemView.findViewById(R.id.iv_point)
    var mCountry: ImageView = itemView.findViewById(R.id.iv_country)

    /**
     * Every branch below sets both the visibility and the content of the views it touches, so no
     * view keeps a value from an earlier call on the same holder.
     */
    fun setUp(
        selection: ProFileDesGroup,
        activity: LocationsActivity,
        lastChild: Boolean = false,
        isAutoMode: Boolean = false,
        childPosition: Int = 0,
        adapter: LocationListAdapter
    ) {
        if (selection.isFavoriteGroup) {
            mCountry.setImageResource(selection.image)
            mCountry.visibility = View.VISIBLE
            mPoint.visibility = View.GONE
            if (selection.desc.isEmpty()) {
                mTvServer.text = selection.getOptName(activity)
            } else {
                val optName = selection.getOptName(activity)
                val optDesc = selection.optDesc
                val title = "$optName\n$optDesc"
                val spannableString = SpannableString(title)
                // optDesc is the suffix of title, so its last occurrence starts right after the
                // newline: name "Tokyo" and desc "Fast" give index 6, and the 0.75 size span
                // covers 6 to 10.
                val startTextIndex = title.lastIndexOf(optDesc)
                spannableString.setSpan(
                    RelativeSizeSpan(0.75f),
                    startTextIndex,
                    title.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mTvServer.text = spannableString
            }
        } else {
            mCountry.visibility = View.GONE
            mPoint.visibility = View.VISIBLE
            mTvServer.text = selection.getOptName(activity)
        }

        // When isAvailable(0) is true, the favorite toggle is shown and the icon reflects only the
        // node state: LimitError gives the full icon, Normal gives a speed-based signal, and
        // anything else gives gray.
        if (AppStyleController.isAvailable(0)) {
            mIvSelect.visibility = View.VISIBLE
            if (selection.speedState.state == NodeState.LimitError) {
                mIvVip.setImageResource(R.drawable.ic_location_full)
            } else {
                if (selection.speedState.state == NodeState.Normal) {
                    mIvVip.setImageResource(buildSignalBySpeed(selection.speed))
                } else {
                    mIvVip.setImageResource(R.drawable.ic_signal_gray)
                }
            }
        } else {
            mIvSelect.visibility = View.GONE
            // Otherwise the toggle is hidden, and any group with type above 0 shows the VIP icon
            // regardless of its node state.
            if (selection.type > 0) {
                mIvVip.setImageResource(R.drawable.ic_location_vip)
            } else {
                if (selection.speedState.state == NodeState.LimitError) {
                    mIvVip.setImageResource(R.drawable.ic_location_full)
                } else {
                    if (selection.speedState.state == NodeState.Normal) {
                        mIvVip.setImageResource(buildSignalBySpeed(selection.speed))
                    } else {
                        mIvVip.setImageResource(R.drawable.ic_signal_gray)
                    }
                }
            }
        }
        // The selected-row background is used when this group's id equals the stored selected node
        // group id; the drawable is looked up by name from the current app style.
        val isSelectNodeGroup: Boolean = LocalConfig.getSelectNodeGroupId() == selection.groupId
        locationItemLayout.background = AppStyleController.getAppStyle().drawable(
            activity,
            if (isSelectNodeGroup) {
                skzpduE.pUr
            } else {
                "rp_item_child_view"
            }
        )

        // 收藏按钮点击
        val groupId: String = selection.groupId.toString()
        mIvSelect.isSelected = selection.isFavorite
        mIvSelect.setOnClickListener {
            // In a favorite-group row the click only removes the group from favorites and from the
            // cache; isFavorite and the toggle state are left unchanged, and the refresh rebuilds
            // the list.
            if (selection.isFavoriteGroup) {
                LocalConfig.getFavorites().remove(groupId)
                LocalConfig.removeCacheGroup(groupId)
            } else {
                // The view state is flipped first and then copied into selection, so the model and
                // the icon agree; a newly added favorite goes to the front of the list and its
                // JSON is cached.
                mIvSelect.isSelected = !mIvSelect.isSelected
                selection.isFavorite = mIvSelect.isSelected
                if (mIvSelect.isSelected) {
                    LocalConfig.getFavorites().add(0, groupId)
                    LocalConfig.saveCacheGroup(groupId, selection.toCacheJson())
                } else {
                    LocalConfig.getFavorites().remove(groupId)
                    LocalConfig.removeCacheGroup(groupId)
                }
            }
            adapter.refresh()
        }

        // 列表项点击
        locationItemLayout.setOnClickListener {
            // Groups with type above 0 open SubscribeActivity when isAvailable(2) is false;
            // otherwise only a Normal node is connected, and the other states produce a toast.
            if (selection.type > 0 && !AppStyleController.isAvailable(2)) {
                SubscribeActivity.launch(activity, TAG)
            } else {
                if (selection.speedState.state == NodeState.LimitError) {
                    Toast.makeText(activity, activity.getString(R.string.server_full), Toast.LENGTH_SHORT).show()
                } else if (selection.speedState.state == NodeState.Normal) {
                    activity.connect(selection)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.not_available), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
