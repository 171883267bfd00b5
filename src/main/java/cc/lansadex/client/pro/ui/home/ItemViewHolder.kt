/*
 * Binds one drawer entry: its click listener, icon and title. The entry's position in a group
 * chooses the divider, the margin and the corner background. A dot is shown on the account entry
 * while logged out. Each bind sets every view state, so recycled rows carry nothing over from an
 * earlier entry.
 */
package cc.lansadex.client.pro.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R

class ItemViewHolder(
    private val themedAdapter: ThemedDrawerAdapter,
    root: View
): DrawerViewHolder(themedAdapter, root)
{
    /**
     * These are assigned once in `init` from the row's root view.
     */
    private val icon: ImageView
    private val title: TextView
    private val point: View
    private val line: View
    private val margin: View
    private val itemLayout: View

    init {
        icon = root.findViewById(R.id.icon)
        title = root.findViewById(R.id.title)
        point = root.findViewById(R.id.point)
        line = root.findViewById(R.id.line)
        margin = root.findViewById(R.id.margin)
        itemLayout = root.findViewById(R.id.item_layout)
    }

    override fun bind(item: DrawerItem?, i: Int) {
        with(themedAdapter){
            // The listener is rebuilt on each bind so a recycled row routes clicks for its current
            // entry.
            itemView.setOnClickListener(DrawerItemClickListener(item, adapter))
            // Requires a non-null entry; the adapter only passes null to the footer.
            icon.setImageResource(item!!.iconRes)
            title.text = ac.getString(item.titleRes)

            // The default rectangle is kept for middle rows and for entries with no type.
            var bgRes = R.drawable.bg_item_drawer_dark_rectangle
            // A null itemType maps to -1 and falls into `else`. TOP shows the divider, while
            // BOTTOM and ONLY_ONE hide it and show the margin instead.
            when (item.itemType?.ordinal?: -1){
                ItemType.TOP.ordinal -> {
                    line.visibility = View.VISIBLE
                    margin.visibility = View.GONE
                    bgRes = R.drawable.bg_item_drawer_dark_top
                }
                ItemType.BOTTOM.ordinal -> {
                    line.visibility = View.GONE
                    margin.visibility = View.VISIBLE
                    bgRes = R.drawable.bg_item_drawer_dark_bottom
                }
                ItemType.ONLY_ONE.ordinal -> {
                    line.visibility = View.GONE
                    margin.visibility = View.VISIBLE
                    bgRes = R.drawable.bg_item_drawer_dark_all_corners
                }
                else -> {
                    line.visibility = View.VISIBLE
                    margin.visibility = View.GONE
                }
            }
            itemLayout.background = ac.getDrawable(bgRes)

            // Marks the account entry while the user is not logged in
            point.visibility =
                if (item.titleRes == R.string.my_account && !UserSession.isLoggedIn()) View.VISIBLE
                else View.INVISIBLE
        }
    }

}
