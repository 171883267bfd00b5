/*
 * Sweeps a white band over the text by setting a shader on the text paint. An animator that runs
 * while the view is attached moves the band from off the left edge to off the right edge, and the
 * cached gradient is rebuilt whenever the width or text colour it was built from changes.
 */
package cc.lansadex.client.pro.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with a light band sweeping across it, in the current text colour.
 */
class ShiningFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val shaderMatrix = Matrix()
    private var gradient: LinearGradient? = null
    private var offset = 0f
    /**
     * The offset is multiplied by the width; with the band spanning -w/3 to 0, at w = 300 it sits
     * at -400..-300 for -1 and 500..600 for 2, so it is fully outside the view at both ends.
     */
    private val sweep = ValueAnimator.ofFloat(-1f, 2f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient's coordinates come from the width, so a new size needs a new gradient.
        gradient = null
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        if (w > 0) {
            val color = currentTextColor
            // CLAMP paints the text colour on both sides of the band, so text away from the band
            // keeps its normal colour.
            val shader = gradient ?: LinearGradient(
                -w / 3, 0f, 0f, 0f,
                intArrayOf(color, Color.WHITE, color), floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            ).also { gradient = it }
            shaderMatrix.setTranslate(offset * w, 0f)
            shader.setLocalMatrix(shaderMatrix)
            paint.shader = shader
        }
        super.onDraw(canvas)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // The colours are baked into the gradient, so it must be rebuilt to pick up the new
        // colour.
        gradient = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sweep.start()
    }

    override fun onDetachedFromWindow() {
        sweep.cancel()
        super.onDetachedFromWindow()
    }
}
