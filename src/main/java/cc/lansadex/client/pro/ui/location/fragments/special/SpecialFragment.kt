/*
 * Shows the special location groups in an expandable list fed by SpecialListAdapter, and shows an
 * upgrade card to users who are not VIP. onCreateView builds the adapter and wires up the list and
 * buttons. onResume calls refresh, which asks the adapter to rebuild its groups in the background.
 */
package cc.lansadex.client.pro.ui.location.fragments.special

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.cardview.widget.CardView
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.LocationGroup
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.grade.GradeClickListener
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.location.fragments.location.LocationGroupClickListener
import cc.cool.core.data.AppStyleManager

class SpecialFragment : BaseLocationFragment() {
    lateinit var expandListView: ExpandableListView
    private lateinit var upgradeView: CardView
    private lateinit var headerView: View
    private var selectedGroupId = 0L
    private var adapter: SpecialListAdapter? = null
    private var refreshOnResume = true
    var lastRefreshTime = 0L
    /**
     * Tells BaseLocationFragment that this fragment serves LocationGroup.SPECIAL.
     */
    override fun createGroup(): LocationGroup {
        return LocationGroup.SPECIAL
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity() as LocationsActivity
        adapter = SpecialListAdapter(activity)
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        expandListView = view.findViewById(R.id.location_expand_list)
        upgradeView = view.findViewById(R.id.upgrade)
        headerView = view.findViewById(R.id.header_view)
        headerView.visibility = View.GONE
        with(expandListView) {
            setOnGroupClickListener(LocationGroupClickListener(this@SpecialFragment, 1))
            // The built-in indicator is cleared because the adapter draws its own up or down
            // toggle icon in each group row.
            setGroupIndicator(null)
            setAdapter(this@SpecialFragment.adapter)
        }
        view.findViewById<View>(R.id.upgrade_vip).setOnClickListener(GradeClickListener(this, 4))

        // VIP status is read only here, so the padding and upgrade card stay as set until the view
        // is created again.
        if (AppStyleManager.isVip()) {
            expandListView.setPadding(0, 0, 0, 0)
            upgradeView.visibility = View.GONE
        } else {
            // Leaves 130dp of room below the list while the upgrade card shows; the dp value is
            // turned into pixels, e.g. density 2.0 gives 260 px.
            expandListView.setPadding(
                0,
                0,
                0,
                (130 * this.requireContext().resources.displayMetrics.density).toInt()
            )
            upgradeView.visibility = View.VISIBLE
        }
        return view
    }

    override fun refresh() {
        // Skips the reload while detached, because the adapter posts its result through the
        // activity; any exception thrown while starting the reload is swallowed.
        if (isAdded && activity != null) {
            try {
                adapter?.refresh {}
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt each time the fragment resumes, not only when it is first created.
        refresh()
    }

    companion object {
    }
}
