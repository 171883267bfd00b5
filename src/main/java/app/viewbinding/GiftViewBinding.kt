/*
 * Only keeps the views handed to its constructor; JvmField exposes them to Java as plain fields.
 */
package app.viewbinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class GiftViewBinding(
    @JvmField val gift: ImageView,
    private val rootView: LinearLayout,
    @JvmField val countdown: TextView,
    @JvmField val percentage: TextView,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView, as the binding's root.
     */
    override fun getRoot(): LinearLayout = rootView
}
