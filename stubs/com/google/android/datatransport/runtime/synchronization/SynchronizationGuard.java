// Stand-in for Google's datatransport runtime (com.google.android.datatransport.runtime), which
// cannot be had here. Written from the callers in this project, which implement CriticalSection.
package com.google.android.datatransport.runtime.synchronization;

/** Runs a critical section while holding the event store's lock. */
public interface SynchronizationGuard {
    /** A unit of work run under the guard. */
    interface CriticalSection<T> {
        T execute();
    }
}
