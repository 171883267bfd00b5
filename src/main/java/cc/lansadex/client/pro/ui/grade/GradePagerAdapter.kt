/*
 * Supplies pages to a ViewPager in one of two modes chosen by the constructor. In list mode each
 * position maps straight to an element of a fixed list of views. In banner mode the BGABanner's
 * view lists are read on every call, positions wrap with modulo, and with auto-play on the count
 * is Int.MAX_VALUE so pages cycle. Banner mode also returns POSITION_NONE from getItemPosition, so
 * every page is rebuilt on notifyDataSetChanged.
 */
package cc.lansadex.client.pro.ui.grade

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ui.banner.ClickAction
import cn.bingoogolapple.bgabanner.BGABanner
import kotlinx.coroutines.isAnyEmpty

// type 0 pages a fixed list of views, type 1 feeds the pages of a BGABanner
class GradePagerAdapter : PagerAdapter {

    /**
     * The constructors set only 0 or 1. Any other value takes the banner path in getCount,
     * instantiateItem and isViewFromObject, does nothing in destroyItem and calls super in
     * getItemPosition.
     */
    var type: Int
    @JvmField
    val source: Any

    constructor(list: List<*>) {
        type = 0
        source = list
    }

    constructor(banner: BGABanner) {
        type = 1
        source = banner
    }

    /**
     * List mode removes the list element at position. Banner mode leaves views attached and
     * instead detaches each one from its old parent in instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        when (type) {
            0 -> container.removeView((source as List<*>)[position] as View)
            1 -> {
            }
        }
    }

    /**
     * For example, with 3 banner views and auto-play off the count is 3; with auto-play on it is
     * Int.MAX_VALUE, so the pager can keep scrolling forward.
     */
    override fun getCount(): Int {
        return when (type) {
            0 -> (source as List<*>).size
            else -> {
                if ((source as BGABanner).mViews == null) {
                    0
                } else if ((source as BGABanner).mAutoPlayAble) {
                    Int.MAX_VALUE
                } else {
                    (source as BGABanner).mViews.size
                }
            }
        }
    }

    override fun getItemPosition(obj: Any): Int {
        return when(type) {
            0 -> {
                super.getItemPosition(obj)
            }
            1 -> {
                POSITION_NONE
            }
            else -> {
                super.getItemPosition(obj)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (type) {
            0 -> {
                val view = (source as List<*>)[position] as View
                container.addView(view)
                return view
            }
            else -> {
                var view: View? = null
                if (!((source as BGABanner).mViews).isAnyEmpty()) {
                    // Wraps the position into range: with 3 views, position 7 gives index 1.
                    val index = position % (source as BGABanner).mViews.size

                    // mHackyViews, when present, is indexed by its own size, which can differ from
                    // the size of mViews. index is used only for mViews and mModels.
                    view = if ((source as BGABanner).mHackyViews == null) {
                        (source as BGABanner).mViews[index] as View
                    } else {
                        (source as BGABanner).mHackyViews[position % (source as BGABanner).mHackyViews.size] as View
                    }

                    if ((source as BGABanner).mDelegate != null) {
                        // The click listener is a ClickAction of type 1 holding this adapter, set
                        // only when the banner has a delegate.
                        view.setOnClickListener(ClickAction(this, 1))
                    }

                    if (BGABanner.`access$900`(source as BGABanner) != null) {
                        // fillItem is skipped only when the first isAnyEmpty check fails and index is
                        // at or past mModels.size.
                        if (!((source as BGABanner).mModels).isAnyEmpty() && index < (source as BGABanner).mModels.size) {
                            (source as BGABanner).mModels[index]
                            BGABanner.`access$900`(source as BGABanner).fillItem()
                        } else if (((source as BGABanner).mModels).isAnyEmpty()) {
                            BGABanner.`access$900`(source as BGABanner).fillItem()
                        }
                    }

                    // A view can have only one parent, so it is detached from any earlier
                    // container before being added. This matters because wrapped positions reuse
                    // the same few views.
                    view.parent?.run { (this as ViewGroup).removeView(view) }
                    container.addView(view)
                }
                // The pager takes no null page: when the isAnyEmpty check on mViews holds, view stays
                // null and this throws.
                return view!!
            }
        }
    }

    /**
     * List mode compares with ==, which for a View means identity unless equals is overridden;
     * banner mode uses === directly.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return when (type) {
            0 -> view == obj
            else -> view === obj
        }
    }

    constructor(banner: BGABanner, i: Int) : this(banner)
}
