// Stand-in for the JitPack library SVGAPlayer (com.opensource.svgaplayer.SVGAImageView), which
// cannot be had here. Written from the callers in this project: a plain ImageView that plays no
// SVGA animation; it only keeps whether an animation is running.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that plays SVGA animations; here none ever runs. */
public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
    }
}
