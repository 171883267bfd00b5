/*
 * Holds one guide step: the target, cutout shape, hint side and hint layout.
 */
package cc.lansadex.client.pro.widgets.gui

import android.view.View

import androidx.annotation.LayoutRes

class HighLightModel(
    val targetView: View,
    val shape: Shape,
    val  gravity: Gravity,
    @LayoutRes  val resId: Int
)
