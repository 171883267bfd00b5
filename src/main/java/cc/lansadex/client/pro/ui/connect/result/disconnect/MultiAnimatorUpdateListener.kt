/*
 * Lets one listener class serve two kinds of animator, chosen by type. Type 0 reveals a string in
 * the Disconnect screen's drawer text, and any other type passes its helper, rectangle and
 * animator to ExpandCollapseAnimationHelper.a. arg1 and arg2 are untyped, so their casts must
 * match the type.
 */
package cc.lansadex.client.pro.ui.connect.result.disconnect

import android.animation.ValueAnimator
import android.graphics.Rect
import android.widget.TextView
import com.google.android.material.internal.ExpandCollapseAnimationHelper

class MultiAnimatorUpdateListener(
    val type: Int,
    val arg1: Any,
    val arg2: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val disconnect = arg1 as Disconnect
                // The animated value is the prefix length and must stay within 0 to text.length;
                // for example, 3 on "Hello" shows "Hel".
                val text = arg2 as String
                (disconnect.binding.drawer as TextView).text =
                    text.substring(0, animation.animatedValue as Int)
            }

            else -> {
                val helper = arg1 as ExpandCollapseAnimationHelper
                val targetRect = arg2 as Rect
                ExpandCollapseAnimationHelper.a(helper, targetRect, animation)
            }
        }
    }
}
