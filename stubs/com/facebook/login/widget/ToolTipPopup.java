// Stand-in for an internal class of the Facebook SDK (com.facebook.login.widget.ToolTipPopup) that a merged branch
// of cc/lansadex/client/pro/ui/grade/GradeClickListener.kt and
// androidx/constraintlayout/helper/widget/ActionRunnable.kt call. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.login.widget;

import android.view.View;

public final class ToolTipPopup {
    private ToolTipPopup() {
    }

    /** Click handler of the popup; the stand-in does nothing. */
    public static void c(ToolTipPopup popup, View view) {
    }

    /** A step of the popup; the stand-in does nothing. */
    public static void b(ToolTipPopup popup) {
    }
}
