// Stand-in for the native templates library view (com.nativetemplates.TemplateView), which
// cannot be had here. Written from the callers in this project: a plain FrameLayout that keeps the
// styles and the native ad set on it. (No native ad ever loads with the ads stand-in.)
package com.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import templatestyles.TemplateStyles;

/** A ready-made layout that shows a native ad. */
public class TemplateView extends FrameLayout {
    private TemplateStyles styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateStyles getStyles() {
        return styles;
    }

    public void setStyles(TemplateStyles styles) {
        this.styles = styles;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
