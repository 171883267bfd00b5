// Stand-in for an internal class of Firebase Crashlytics
// (com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence) that a merged branch of
// ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in this build constructs the
// kind that reaches it.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    /** Ordering of two report files; the stand-in keeps no reports and ranks every pair equal. */
    public static int a(File first, File second) {
        return 0;
    }

    /** Ordering of two report files; the stand-in keeps no reports and ranks every pair equal. */
    public static int c(File first, File second) {
        return 0;
    }
}
