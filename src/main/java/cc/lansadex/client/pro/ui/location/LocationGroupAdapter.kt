/*
 * Supplies a pager with a fixed list of location fragments and builds a tab label for each page.
 * Only the current page's fragment is resumed; the others are held at a lower lifecycle state. Tab
 * text depends only on the fragment's group: COUNTRY gets the locations string, and every other
 * group gets the special string.
 */
package cc.lansadex.client.pro.ui.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.LocationGroup
import cc.lansadex.client.pro.presents.base.BaseLocationFragment

class LocationGroupAdapter(fm: FragmentManager, val fragments: List<BaseLocationFragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Inflated with a null root, so no parent layout params apply. Position must lie in 0 until
     * fragments.size, or the list lookup throws.
     */
    fun buildTabItem(context: Context, position: Int): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_location_tab, null)
        val titleView = view.findViewById<TextView>(R.id.textView)
        val group = fragments[position].group
        if (group == LocationGroup.COUNTRY) {
            titleView.text = context.getString(R.string.locations)
        } else {
            titleView.text = context.getString(R.string.special)
        }
        return titleView
    }
}
