package cc.lansadex.client.pro.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A drawer row of [BaseDrawerAdapter]: item rows get their [DrawerItem], the footer gets null.
 */
abstract class DrawerViewHolder(val adapter: BaseDrawerAdapter, root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(item: DrawerItem?, i: Int)
}
