// Stand-in for the cache class of the JitPack library SVGAPlayer (shrunk name c_2), which cannot
// be had here. Written from the callers in this project (kotlinx/coroutines/AppUtils.kt): it only
// records the cache directory under the app's cache dir.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

/** The SVGA file cache. */
public final class c_2 {
    /** The directory cached SVGA files go into. */
    public static File cacheDir;

    /** Sets the cache up for context. */
    public static void f(Context context) {
        cacheDir = new File(context.getCacheDir(), "svga");
    }
}
