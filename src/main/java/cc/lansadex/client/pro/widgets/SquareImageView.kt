/*
 * ImageView that measures with its height constraint in both dimensions, so its width is sized
 * from the same spec as its height.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView : ImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
        0
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing heightMeasureSpec as the width spec means the parent's width constraint is never
        // used.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
}
