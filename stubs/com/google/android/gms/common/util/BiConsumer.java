// Stand-in for a utility interface of Google Play services (com.google.android.gms.common.util.BiConsumer) that a
// merged branch of app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this
// build constructs the kind that reaches it.
package com.google.android.gms.common.util;

/** A callback taking two values. */
public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
