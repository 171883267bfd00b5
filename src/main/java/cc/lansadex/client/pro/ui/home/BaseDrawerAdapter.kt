/*
 * Lists the drawer entries held in `mData` and adds one footer row after them; view type -11 marks
 * that footer. Footer rows get a FooterViewHolder. Entry rows inflate `layoutId`, and the theme of
 * ThemedDrawerAdapter picks their holder. Binding hands the holder either the entry or null for
 * the footer.
 */
package cc.lansadex.client.pro.ui.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.lansadex.client.pro.R

abstract class BaseDrawerAdapter(
    val activity: HomeActivity,
    private val layoutId: Int,
): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Built on first access by passing this adapter to mDataInitializer, so the count, the view
     * type and binding all read the same list.
     */
    val mData by lazy { mDataInitializer(this) }
    val footLayoutId = R.layout.drawer_foot

    // One extra row for the footer
    override fun getItemCount(): Int {
        return mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position reaches this: with 5 entries, position 5 is the footer.
        if(position >= mData.size)return -11
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DrawerViewHolder).run {
            // A null entry skips `bind` entirely, because the `?.run` yields nothing; only the
            // footer is bound with null.
            if(getItemViewType(position) != -11) mData[position]?.run {
                bind(this, position)
            }
            else bind(null, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -11) FooterViewHolder(
            this,
            activity.layoutInflater.inflate(footLayoutId, parent, false)
        )
        else {
            val view = activity.layoutInflater.inflate(layoutId, parent, false)
            // The cast requires this adapter to be a ThemedDrawerAdapter. Theme 0 uses
            // ItemViewHolder and every other theme uses SpeedTask.
            when ((this as ThemedDrawerAdapter).theme) {
                0 -> ItemViewHolder(this, view)
                else -> SpeedTask(this, view)
            }
        }
    }

}
