// Stand-in for an internal class of the Facebook SDK (com.facebook.login.DeviceAuthDialog) that a merged branch of
// cc/lansadex/client/pro/ui/grade/GradeClickListener.kt and
// androidx/constraintlayout/helper/widget/ActionRunnable.kt call. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.login;

import android.view.View;

public final class DeviceAuthDialog {
    private DeviceAuthDialog() {
    }

    /** Click handler of the dialog; the stand-in does nothing. */
    public static void i(DeviceAuthDialog dialog, View view) {
    }

    /** A step of the dialog; the stand-in does nothing. */
    public static void k(DeviceAuthDialog dialog) {
    }
}
