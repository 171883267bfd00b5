/*
 * Only keeps the views handed to its constructor; rootView is the one view not exposed as a field.
 */
package app.viewbinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class GradeValueItemBinding(
    @JvmField val icon: ImageView,
    private val rootView: LinearLayout,
    @JvmField val points: TextView,
    @JvmField val privilege: TextView,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView.
     */
    override fun getRoot(): LinearLayout = rootView
}
