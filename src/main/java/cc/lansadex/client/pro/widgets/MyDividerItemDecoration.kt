/*
 * Divider that returns empty offsets for the adapter's last item, so the list ends without divider
 * space, while every other item keeps the offsets of DividerItemDecoration.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A list divider that leaves no gap after the last item.
 */
class MyDividerItemDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Compares against the adapter position, not the child index.
        if (position == state.itemCount - 1) {
            outRect.setEmpty()
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
    }
}
