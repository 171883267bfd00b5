/*
 * Only keeps the views handed to its constructor, including a RangeSeekBar from the jaygoo widget
 * library as progressBar.
 */
package app.viewbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaygoo.widget.RangeSeekBar
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class GradeViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val end: TextView,
    @JvmField val icon: ImageView,
    @JvmField val progressBar: RangeSeekBar,
    @JvmField val progressTips: TextView,
    @JvmField val start: TextView,
    @JvmField val value: TextView,
) : ViewBinding {
    /**
     * Root is the ConstraintLayout passed as rootView.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
