// Stand-in for an internal class of Firebase Common (com.google.firebase.FirebaseCommonRegistrar) that a merged
// branch of cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the
// kind that reaches it).
package com.google.firebase;

import android.content.Context;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** A version string read from the context; the stand-in has none and gives "". */
    public static String a(Context context) {
        return "";
    }

    /** A version string read from the context; the stand-in has none and gives "". */
    public static String d(Context context) {
        return "";
    }
}
