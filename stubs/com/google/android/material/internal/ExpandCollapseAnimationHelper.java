// Stand-in for an internal class of Material Components (com.google.android.material.internal,
// absent from material 1.4.0) that a merged branch of
// cc/lansadex/client/pro/ui/connect/result/disconnect/MultiAnimatorUpdateListener.kt calls; does no real work.
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.graphics.Rect;

public final class ExpandCollapseAnimationHelper {
    public static void a(ExpandCollapseAnimationHelper helper, Rect rect, ValueAnimator animator) {
    }
}
