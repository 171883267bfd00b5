/*
 * Only keeps the five views handed to its constructor; the root stays private and is reached
 * through getRoot.
 */
package app.viewbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class GradePointItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val icon: ImageView,
    @JvmField val points: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView,
) : ViewBinding {
    /**
     * Gives back the ConstraintLayout passed as rootView, unchanged.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
