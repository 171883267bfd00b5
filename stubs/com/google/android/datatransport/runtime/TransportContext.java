// Stand-in for Google's datatransport runtime (com.google.android.datatransport.runtime), which
// cannot be had here. Written from the callers in this project, which only pass it on.
package com.google.android.datatransport.runtime;

/** The backend and priority a batch of events is sent for. */
public abstract class TransportContext {
}
