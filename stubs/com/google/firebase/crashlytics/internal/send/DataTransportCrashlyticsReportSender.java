// Stand-in for an internal class of Firebase Crashlytics (com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class DataTransportCrashlyticsReportSender {
    private DataTransportCrashlyticsReportSender() {
    }

    /** A step over one report before sending; the stand-in sends nothing and does nothing. */
    public static void a(CrashlyticsReport report) {
    }
}
