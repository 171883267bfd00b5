// Stand-in for Google's datatransport runtime (com.google.android.datatransport.runtime), which
// cannot be had here. Written from the callers in this project, which call three of its static
// steps under their shrunk names a, c and g. There is no backend to send events to here and no
// event store: no step has anything to do, and the upload step reports completion at
// once through the callback it is given.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.Map;

/** Uploads the stored events of one transport context. */
public class Uploader {
    private Uploader() {
    }

    /** Upload step for a context and attempt number; with nothing to upload it just completes. */
    public static void a(Uploader uploader, TransportContext transportContext, int attemptNumber, Runnable callback) {
        callback.run();
    }

    /** A step of the upload over a map of the events' data; with no event store there is nothing to do. */
    public static Object c(Uploader uploader, Map<?, ?> countsByLogSource) {
        return null;
    }

    /** A step of the upload over a batch of events; with no event store there is nothing to do. */
    public static Object g(Uploader uploader, Iterable<?> events) {
        return null;
    }
}
