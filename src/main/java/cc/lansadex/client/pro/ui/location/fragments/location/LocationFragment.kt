/*
 * Shows the country locations as an expandable list, with a fixed auto row and an upgrade card
 * whose visibility follows an app style check. A tap on a free group is checked against
 * subscription and node speed state. It then connects through the hosting LocationsActivity, opens
 * the subscribe screen, or shows a toast. A tap on any other group toggles its expansion and may
 * refresh the list. The fragment must be hosted by a LocationsActivity, because adapter creation
 * and connect cast the activity to it.
 */
package cc.lansadex.client.pro.ui.location.fragments.location

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.cardview.widget.CardView
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.ProFileDesGroup
import cc.cool.core.data.ProfileDesManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.enums.NodeState
import cc.cool.core.data.enums.drawable
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.LocationGroup
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity

class LocationFragment : BaseLocationFragment() {

    private lateinit var expandListView: ExpandableListView
    private lateinit var head: View
    private lateinit var upgradeView: CardView
    private var adapter: LocationListAdapter? = null
    /**
     * Elapsed-realtime stamp of the last refresh triggered by a group tap. Starting at 0 means the
     * first such tap refreshes once the device has been up for more than five seconds.
     */
    private var lastToggleRefreshTime: Long = 0
    private var headView: View? = null

    override val locationGroup: LocationGroup
        get() = LocationGroup.COUNTRY

    /**
     * Throws ClassCastException if the hosting activity is not a LocationsActivity.
     */
    private fun connect(group: ProFileDesGroup) {
        (requireActivity() as LocationsActivity).connect(group)
    }

    private fun onAutoClick() {
        connect(ProfileDesManager.autoGroup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        adapter = LocationListAdapter(requireActivity() as LocationsActivity)
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        expandListView = view.findViewById(R.id.location_expand_list)
        upgradeView = view.findViewById(R.id.upgrade)
        headView = view.findViewById(R.id.header_view)
        head = view.findViewById(R.id.location_item_head_layout)
        head.setOnClickListener { v: View -> onAutoItemClick(this@LocationFragment, v) }
        view.findViewById<View>(R.id.upgrade_vip).setOnClickListener { v: View -> onUpgradeClick(this@LocationFragment, v) }
        // This header is added inside the list and scrolls with it, unlike head, which sits in the
        // fragment layout.
        val headerView = LayoutInflater.from(context).inflate(R.layout.view_item_server_head_location, null)
        expandListView.addHeaderView(headerView)
        expandListView.setOnGroupClickListener { parent: ExpandableListView, v: View, groupPosition: Int, id: Long -> onGroupItemClick(this@LocationFragment, parent, v, groupPosition, id) }
        expandListView.setGroupIndicator(null) // 禁用默认指示器
        expandListView.setAdapter(adapter)
        // This replaces the listener set earlier on the same view; both launch the subscribe
        // screen.
        view.findViewById<View>(R.id.upgrade_vip).setOnClickListener { v: View -> onUpgradeVipClick(this@LocationFragment, v) }
        // When isAvailable(0) is false, the card is shown and 130 dp of bottom padding (390 px at
        // density 3.0) keeps the last rows scrollable above it.
        if (AppStyleController.isAvailable(0)) {
            expandListView.setPadding(0, 0, 0, 0)
            upgradeView.visibility = View.GONE
        } else {
            expandListView.setPadding(0, 0, 0, (130 * requireContext().resources.displayMetrics.density).toInt())
            upgradeView.visibility = View.VISIBLE
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        refreshAdapter()
    }

    /**
     * Skips the work while detached, where requireContext would throw. The head background uses
     * the selected variant only while ProfileWrapper.isAutoMode is true. Any exception from the
     * refresh is swallowed, leaving the views as they were.
     */
    override fun refreshAdapter() {
        if (isAdded && activity != null) {
            try {
                adapter?.refresh()
                head.background = drawable(AppStyleController.appStyle, requireContext(), if (ProfileWrapper.isAutoMode) "rp_item_selected_group_view" else "rp_item_group_view")
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    companion object {
        private const val TAG = "LocationFragment"
        fun newInstance(): BaseLocationFragment {
            return LocationFragment()
        }

        private fun onUpgradeClick(fragment: LocationFragment, view: View?) {
            SubscribeActivity.launch(fragment.requireActivity(), TAG)
        }

        private fun onUpgradeVipClick(fragment: LocationFragment, view: View?) {
            SubscribeActivity.launch(fragment.requireActivity(), TAG)
        }

        /**
         * Every branch returns false, leaving the click unconsumed, so ExpandableListView still
         * applies its default expand or collapse toggle after this handler.
         */
        private fun onGroupItemClick(fragment: LocationFragment, parent: ExpandableListView?, view: View, groupPosition: Int, id: Long): Boolean {
            val adapter = fragment.adapter
            val group = adapter!!.getGroup(groupPosition)
            if (group.isFreeGroup) {
                val activity = fragment.requireActivity()
                // A group with type above 0 needs isAvailable(2); without it the user is sent to
                // subscribe instead of connecting.
                if (group.type > 0 && !AppStyleController.isAvailable(2)) {
                    SubscribeActivity.launch(activity, TAG)
                    return false
                }
                // Only Normal connects; LimitError shows the server-full toast and every other
                // state shows not-available.
                val state = group.speedState
                if (state.state == NodeState.LimitError) {
                    Toast.makeText(activity, activity.getString(R.string.server_full), Toast.LENGTH_SHORT).show()
                    return false
                } else if (state.state == NodeState.Normal) {
                    fragment.connect(group)
                    return false
                } else {
                    Toast.makeText(activity, activity.getString(R.string.not_available), Toast.LENGTH_SHORT).show()
                    return false
                }
            } else if (!fragment.expandListView.isGroupExpanded(groupPosition)) {
                fragment.expandListView.collapseGroup(groupPosition)
                val now = SystemClock.elapsedRealtime()
                if (now - fragment.lastToggleRefreshTime > 5000) {
                    fragment.lastToggleRefreshTime = now
                    fragment.refreshAdapter()
                }
            } else {
                // Reached for an already expanded group; the default handling that follows the
                // false return collapses it.
                fragment.expandListView.expandGroup(groupPosition)
            }
            return false
        }

        private fun onAutoItemClick(fragment: LocationFragment, view: View?) {
            fragment.onAutoClick()
        }
    }
}
