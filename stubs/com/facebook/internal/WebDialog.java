// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.WebDialog) that a merged branch of
// cc/lansadex/client/pro/ui/grade/GradeClickListener.kt calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.internal;

import android.view.View;

public final class WebDialog {
    private WebDialog() {
    }

    /** Click handler of the dialog; the stand-in does nothing. */
    public static void a(WebDialog dialog, View view) {
    }
}
