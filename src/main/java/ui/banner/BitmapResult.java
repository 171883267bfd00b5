/*
 * Pairs a Bitmap with a Throwable so that one value can carry a result or its failure.
 */
package ui.banner;

import android.graphics.Bitmap;

import androidx.core.util.Pair;

/**
 * bitmap结果
 */
public final class BitmapResult extends Pair<Bitmap, Throwable> {

    public BitmapResult(Bitmap bitmap, Throwable th) {
        super(bitmap, th);
    }

}
