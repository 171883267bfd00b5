/*
 * Handles group taps for two list fragments, chosen by type: 0 means CountryLocationFragment, any
 * other value means SpecialFragment, and a mismatch throws ClassCastException. Both branches act
 * the same way on the fragment's own expandListView and lastRefreshTime, so a tap on a collapsed
 * group calls refreshHeader at most once per 5 s.
 */
package cc.lansadex.client.pro.ui.location.fragments.location

import android.os.SystemClock
import android.view.View
import android.widget.ExpandableListView

import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.ui.location.fragments.special.SpecialFragment

class LocationGroupClickListener(val fragment: BaseLocationFragment, val type: Int) :
    ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        when (type) {
            0 -> {
                val locationFragment = fragment as CountryLocationFragment
                if (!locationFragment.expandListView.isGroupExpanded(groupPosition)) {
                    locationFragment.expandListView.collapseGroup(groupPosition)
                    // Refresh the list at most once every 5 seconds
                    val now = SystemClock.elapsedRealtime()
                    // The comparison is strictly greater: with lastRefreshTime at 10000, a tap at
                    // 15000 does nothing, while one at 15001 refreshes and stores 15001.
                    if (now - locationFragment.lastRefreshTime > 5000L) {
                        locationFragment.lastRefreshTime = now
                        locationFragment.refreshHeader()
                    }
                } else {
                    locationFragment.expandListView.expandGroup(groupPosition)
                }
                // Returning false leaves the click unconsumed, so ExpandableListView still applies
                // its default expand or collapse.
                return false
            }
            else -> {
                // Same throttled flow as the country branch, applied to the special fragment's
                // fields.
                val specialFragment = fragment as SpecialFragment
                if (!specialFragment.expandListView.isGroupExpanded(groupPosition)) {
                    specialFragment.expandListView.collapseGroup(groupPosition)
                    // Refresh the list at most once every 5 seconds
                    val now = SystemClock.elapsedRealtime()
                    if (now - specialFragment.lastRefreshTime > 5000L) {
                        specialFragment.lastRefreshTime = now
                        specialFragment.refreshHeader()
                    }
                } else {
                    specialFragment.expandListView.expandGroup(groupPosition)
                }
                return false
            }
        }
    }
}
