package cc.lansadex.client.pro.widgets

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A single-line title that shrinks its text size until the text fits the width.
 */
class AutoScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // The size set from the layout or by code; the text never grows beyond it.
    private val maxTextSize = textSize

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val available = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0 || text.isNullOrEmpty()) return
        var size = maxTextSize
        val measurePaint = TextPaint(paint)
        measurePaint.textSize = size
        // Shrink in 1px steps, down to at most half of the original size
        while (size > maxTextSize / 2 && measurePaint.measureText(text.toString()) > available) {
            size -= 1f
            measurePaint.textSize = size
        }
        if (size != textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
