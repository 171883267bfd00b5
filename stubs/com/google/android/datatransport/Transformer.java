// Stand-in for an interface of Google's datatransport library (com.google.android.datatransport.Transformer) that
// cc/cool/core/data/SwitchDispatcher.kt implements in a merged branch; does no real work.
package com.google.android.datatransport;

/** Turns one value into another (the callers turn events into bytes). */
public interface Transformer<T, U> {
    U apply(T input);
}
