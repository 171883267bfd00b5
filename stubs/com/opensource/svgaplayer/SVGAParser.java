// Stand-in for the parser of the JitPack library SVGAPlayer (com.opensource.svgaplayer.SVGAParser), which cannot be
// had here. Written from the callers in this project (ui/home/dialog/RateDialogKt.kt): no SVGA file is decoded, so a
// load request reports failure through the completion's onError, as the library does for a file it cannot read.
package com.opensource.svgaplayer;

import android.content.Context;

/** Loads SVGA animations from the app's assets. */
public class SVGAParser {
    private static final SVGAParser shared = new SVGAParser(null);
    private Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** The parser shared by the app; init gives it the context. */
    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Loads the asset named name and reports the result to callback. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }

    /** The result of a load. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
