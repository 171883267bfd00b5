/*
 * Only keeps the views handed to its constructor: a RadioGroup and two RadioButtons, security and
 * speed, with a FrameLayout as root.
 */
package app.viewbinding

import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding

/** Views of one layout, bound by its widget. */
class HomeSwitchViewBinding(
    private val rootView: FrameLayout,
    @JvmField val radioGroup: RadioGroup,
    @JvmField val security: RadioButton,
    @JvmField val speed: RadioButton,
) : ViewBinding {
    /**
     * Returns rootView as given.
     */
    override fun getRoot(): FrameLayout = rootView
}
