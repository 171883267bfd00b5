// Stand-in for an internal class of the Facebook SDK (com.facebook.bolts.CancellationToken) that a merged branch of
// app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this build constructs
// the kind that reaches it.
package com.facebook.bolts;

public final class CancellationToken {
    private CancellationToken() {
    }
}
