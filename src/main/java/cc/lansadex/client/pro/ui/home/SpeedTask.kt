package cc.lansadex.client.pro.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R

/**
 * Row of the white drawer (any theme but 0), bound as WhiteDrawerAdapter's DrawerHolder binds it:
 * the marker dot always shows on the upgrade row, on the account row only while logged out.
 */
class SpeedTask(private val themedAdapter: ThemedDrawerAdapter, root: View) : DrawerViewHolder(themedAdapter, root) {
    private val icon: ImageView = root.findViewById(R.id.icon)
    private val title: TextView = root.findViewById(R.id.title)
    private val point: View = root.findViewById(R.id.point)

    override fun bind(item: DrawerItem?, i: Int) {
        itemView.setOnClickListener(DrawerItemClickListener(item, adapter))
        icon.setImageResource(item!!.iconRes)
        title.text = themedAdapter.ac.getString(item.titleRes)
        point.visibility = when (item.titleRes) {
            R.string.my_account -> if (UserSession.isLoggedIn()) View.INVISIBLE else View.VISIBLE
            R.string.drawer_vip_upgrade -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }
}
