/*
 * Only keeps the views handed to its constructor; most are AppCompat widgets, while countryName
 * and point use the plain TextView and ImageView types.
 */
package app.viewbinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class NodeLocationBinding(
    private val rootView: LinearLayout,
    @JvmField val arrow: AppCompatImageView,
    @JvmField val countryIcon: AppCompatImageView,
    @JvmField val countryName: TextView,
    @JvmField val countryPing: AppCompatTextView,
    @JvmField val countrySignal: AppCompatImageView,
    @JvmField val point: ImageView,
) : ViewBinding {
    /**
     * Returns the LinearLayout passed as rootView.
     */
    override fun getRoot(): LinearLayout = rootView
}
