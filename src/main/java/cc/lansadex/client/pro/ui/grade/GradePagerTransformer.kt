/*
 * Sets each ViewPager page's scale and alpha from its position, feeding
 * StringBuilderHelper.interpolate endpoints chosen by which side of the current page the page lies
 * on.
 */
package cc.lansadex.client.pro.ui.grade

import outline.StringBuilderHelper
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class GradePagerTransformer : ViewPager.PageTransformer {

    private val SCALE_MAX = 0.9f
    private val ALPHA_MAX = 0.8f


    override fun transformPage(page: View, position: Float) {

        // Negative positions pass 1f then SCALE_MAX, while zero and positive pass SCALE_MAX then
        // 1f, so the centered page at position 0 takes the second branch.
        val scale: Float = if (position < 0) {
            StringBuilderHelper.interpolate(1f, SCALE_MAX, position, 1f)
        } else {
            StringBuilderHelper.interpolate(SCALE_MAX, 1f, position, 1f)
        }

        val alpha: Float = if (position < 0) {
            StringBuilderHelper.interpolate(1f, ALPHA_MAX, position, 1f)
        } else {
            StringBuilderHelper.interpolate(ALPHA_MAX, 1f, position, 1f)
        }

        // Pages to the left pivot on their right edge, pages to the right on their left edge
        when {
            position < 0 -> {
                page.pivotX = page.width.toFloat()
                page.pivotY = (page.height / 2).toFloat()
            }
            else -> {
                page.pivotX = 0f
                page.pivotY = (page.height / 2).toFloat()
            }
        }

        page.scaleX = scale
        page.scaleY = scale
        // abs keeps the applied alpha non-negative whatever sign interpolate returns.
        page.alpha = abs(alpha)
    }
}
