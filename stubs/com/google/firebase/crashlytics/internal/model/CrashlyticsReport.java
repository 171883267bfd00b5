// Stand-in for an internal class of Firebase Crashlytics (com.google.firebase.crashlytics.internal.model.CrashlyticsReport) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.crashlytics.internal.model;

/** Only used as the type the branch casts to. */
public final class CrashlyticsReport {
    private CrashlyticsReport() {
    }
}
