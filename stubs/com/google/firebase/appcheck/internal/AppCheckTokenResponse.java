// Stand-in for an internal class of Firebase App Check (com.google.firebase.appcheck.internal.AppCheckTokenResponse) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.appcheck.internal;

/** Only used as the type the branch casts to. */
public final class AppCheckTokenResponse {
    private AppCheckTokenResponse() {
    }
}
