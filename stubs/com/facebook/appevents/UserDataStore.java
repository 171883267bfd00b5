// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.UserDataStore) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.appevents;

import android.os.Bundle;

public final class UserDataStore {
    private UserDataStore() {
    }

    /** A step of storing user data; the stand-in stores nothing. */
    public static void b(Bundle userData) {
    }
}
