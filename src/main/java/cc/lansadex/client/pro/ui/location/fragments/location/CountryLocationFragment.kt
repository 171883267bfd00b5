/*
 * Builds the country tab of the locations screen: onCreateView wires the expandable list, its
 * header row, the upgrade card and the click handlers. refreshHeader reloads the adapter and
 * restyles the header row. It runs on every resume and, throttled, from
 * LocationGroupClickListener, which also reads and writes expandListView and lastRefreshTime
 * directly.
 */
package cc.lansadex.client.pro.ui.location.fragments.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.cardview.widget.CardView

import cc.cool.core.CoolProHelper
import cc.cool.core.data.AppStyleManager
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.LocationGroup
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.location.LocationsActivity

import kotlinx.coroutines.getDrawableByStyle

class CountryLocationFragment : BaseLocationFragment() {
    lateinit var expandListView: ExpandableListView
    lateinit var upgradeView: CardView
    var headerView: View? = null
    lateinit var head: View
    var adapter: LocationListAdapter? = null
    /**
     * Elapsed-realtime stamp of the last throttled refresh, written by LocationGroupClickListener;
     * starting at 0, the first group tap refreshes provided more than 5 s have passed since boot.
     */
    var lastRefreshTime = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter takes the host as LocationsActivity, so hosting this fragment in any other
        // activity fails this cast.
        adapter = LocationListAdapter(requireActivity() as LocationsActivity)
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        expandListView = view.findViewById(R.id.location_expand_list)
        upgradeView = view.findViewById(R.id.upgrade)
        headerView = view.findViewById(R.id.header_view)
        head = view.findViewById(R.id.location_item_head_layout)
        head.setOnClickListener(LocationClickListener(this, 0))
        view.findViewById<View>(R.id.upgrade_vip).setOnClickListener(LocationClickListener(this, 1))
        expandListView.addHeaderView(
            LayoutInflater.from(context)
                .inflate(R.layout.view_item_server_head_location, null)
        )
        expandListView.setOnGroupClickListener(LocationGroupClickListener(this, 0))
        expandListView.setGroupIndicator(null)
        expandListView.setAdapter(adapter)
        view.findViewById<View>(R.id.upgrade_vip).setOnClickListener(
            LocationClickListener(
                this, 2
            )
        )
        if (AppStyleManager.isVip()) {
            expandListView.setPadding(0, 0, 0, 0)
            upgradeView.visibility = View.GONE
        } else {
            // 130 dp converted to pixels, e.g. 260 px at density 2.0, leaving room at the bottom
            // of the list while the upgrade card is visible.
            expandListView.setPadding(0, 0, 0, (130 * requireContext().resources.displayMetrics.density).toInt())
            upgradeView.visibility = View.VISIBLE
        }
        return view
    }

    override fun createGroup(): LocationGroup {
        return LocationGroup.COUNTRY
    }

    override fun refreshHeader() {
        // Skips the work when detached, since requireContext below needs an attached fragment.
        if (isAdded && activity != null) {
            try {
                adapter?.refresh()
                // The background is looked up by drawable name from the current app style, taking
                // the selected variant when CoolProHelper.isGroupUnavailable() is true; any
                // exception here is dropped and the header keeps its previous look.
                head.background = AppStyleManager.getAppStyle().getDrawableByStyle(requireContext(),
                    if (CoolProHelper.isGroupUnavailable()) "rp_item_selected_group_view" else "rp_item_group_view"
                )
            } catch (exception: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshHeader()
    }

    companion object
}
