package rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity

/**
 * Progress drawable of a rating bar: a row of [strokeRes] stars as background, with the
 * [fillRes] stars drawn over it up to the rating. [keepOriginColor] leaves the star images
 * untinted (no tint is applied here either way); [fromRight] fills from the right.
 */
class StarDrawable(
    fillRes: Int,
    strokeRes: Int,
    context: Context,
    val keepOriginColor: Boolean,
    fromRight: Boolean,
) : LayerDrawable(
    arrayOf(
        StarRow(context.getDrawable(strokeRes)!!),
        ClipDrawable(StarRow(context.getDrawable(strokeRes)!!), if (fromRight) Gravity.RIGHT else Gravity.LEFT, ClipDrawable.HORIZONTAL),
        ClipDrawable(StarRow(context.getDrawable(fillRes)!!), if (fromRight) Gravity.RIGHT else Gravity.LEFT, ClipDrawable.HORIZONTAL),
    )
) {
    init {
        setId(0, android.R.id.background)
        setId(1, android.R.id.secondaryProgress)
        setId(2, android.R.id.progress)
    }

    private val rows: List<StarRow> = listOf(
        getDrawable(0) as StarRow,
        (getDrawable(1) as ClipDrawable).drawable as StarRow,
        (getDrawable(2) as ClipDrawable).drawable as StarRow,
    )

    fun setStarCount(count: Int) {
        rows.forEach { it.count = count }
        invalidateSelf()
    }

    /** Draws [star] [count] times side by side across its bounds. */
    class StarRow(private val star: Drawable) : Drawable() {
        var count = 5

        override fun draw(canvas: Canvas) {
            val b = bounds
            if (count <= 0 || b.isEmpty) return
            val w = b.width() / count
            for (i in 0 until count) {
                star.setBounds(b.left + i * w, b.top, b.left + (i + 1) * w, b.bottom)
                star.draw(canvas)
            }
        }

        override fun setAlpha(alpha: Int) {
            star.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            star.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = star.intrinsicWidth * count

        override fun getIntrinsicHeight(): Int = star.intrinsicHeight
    }
}
