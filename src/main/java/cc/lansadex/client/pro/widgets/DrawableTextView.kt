/*
 * Centres the text and its left drawable as one block by shifting the whole draw right by half of
 * the unused width.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose left compound drawable is drawn centred together with the text.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val contentWidth = paint.measureText(text.toString()) + compoundDrawablePadding + left.intrinsicWidth
            // Example: width 300 with no padding, text 100, drawable padding 8 and icon 24 give
            // content 132 and a shift of 84.
            val shift = (width - paddingLeft - paddingRight - contentWidth) / 2
            // A block as wide as the view or wider gets no shift and draws normally.
            if (shift > 0) {
                canvas.save()
                canvas.translate(shift, 0f)
                super.onDraw(canvas)
                canvas.restore()
                return
            }
        }
        super.onDraw(canvas)
    }
}
