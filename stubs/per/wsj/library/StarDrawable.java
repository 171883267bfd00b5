// Stand-in for the star drawable of the JitPack library AndRatingBar (per.wsj.library.StarDrawable), which cannot be
// had here. Written from the callers in this project (ui/home/dialog/RateDialogKt.kt): the rating bar's progress
// drawable, the empty star picture under the filled one, which the bar clips to its rating.
package per.wsj.library;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/** Filled stars over empty ones. */
public class StarDrawable extends LayerDrawable {
    private int starCount = 5;

    public StarDrawable(Context context, int starDrawable, int bgDrawable, boolean keepOriginColor) {
        super(new Drawable[]{
            context.getDrawable(bgDrawable),
            new ClipDrawable(context.getDrawable(starDrawable), Gravity.START, ClipDrawable.HORIZONTAL)
        });
        setId(0, android.R.id.background);
        setId(1, android.R.id.progress);
    }

    public void setStarCount(int count) {
        starCount = count;
    }
}
