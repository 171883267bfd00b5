package auth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * The toolbar's menu icon; when [showBadge] is set, a red dot is drawn over its top-right corner.
 */
class MenuIconDrawable(context: Context, icon: Drawable?) : DrawableWrapper(icon) {

    var showBadge = false

    // Dot radius: 4dp in pixels
    private val radius = context.resources.displayMetrics.density * 4
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (showBadge) {
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, paint)
        }
    }
}
