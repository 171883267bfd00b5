// Stand-in for the parser class of the JitPack library SVGAPlayer (shrunk name s_2), which cannot
// be had here. Written from the callers in this project (kotlinx/coroutines/AppUtils.kt): no SVGA
// file is decoded; a load request reports failure through the callback's onError.
package com.opensource.svgaplayer;

import android.content.Context;

import cc.lansadex.client.pro.ui.home.dialog.SvgaLoadCallback;

/** Loads SVGA animations from the app's assets. */
public final class s_2 {
    /** The shared parser. */
    public static final s_2 d = new s_2(null);

    /** The context assets are read through. */
    public Context a_4;

    public s_2(Context context) {
        this.a_4 = context;
    }

    /** Loads the asset named name with parser and reports the result to callback. */
    public static void f(s_2 parser, String name, SvgaLoadCallback callback) {
        callback.onError();
    }
}
