// Stand-in for the JitPack library AndRatingBar (per.wsj.library.AndRatingBar), which cannot be
// had here. Written from the callers in this project, which use it as the platform RatingBar it
// extends (rating, progress drawable, change listener).
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** A rating bar with custom star drawables; here the platform rating bar. */
public class AndRatingBar extends AppCompatRatingBar {
    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
