package app.viewbinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class RtxBinding(
    private val rootView: LinearLayout,
    @JvmField val rxSpeed: TextView,
    @JvmField val txSpeed: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
