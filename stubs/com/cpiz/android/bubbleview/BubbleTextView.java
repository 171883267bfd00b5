// Stand-in for the JitPack library BubbleView (com.cpiz.android.bubbleview.BubbleTextView), which
// cannot be had here. Written from the callers in this project: a plain TextView that keeps the
// view its bubble arrow points to and draws no bubble of its own.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A text view drawn in a speech bubble whose arrow points at another view. */
public class BubbleTextView extends TextView {
    private View arrowTo;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getArrowTo() {
        return arrowTo;
    }

    /** The view the arrow points to; null points it nowhere. */
    public void setArrowTo(View targetView) {
        this.arrowTo = targetView;
        requestUpdateBubble();
    }

    /** Lays the bubble out again for the current arrow target. */
    public void requestUpdateBubble() {
        requestLayout();
        invalidate();
    }
}
