// Stand-in for an internal class of Firebase Performance Monitoring
// (com.google.firebase.perf.transport.TransportManager) that a merged branch of app/core/DispatchRunnable.java
// calls. It is a stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;

public final class TransportManager {
    private TransportManager() {
    }

    /** A step of logging a trace; the stand-in sends nothing. */
    public static void f(TransportManager manager, TraceMetric metric, ApplicationProcessState state) {
    }

    /** A step of logging a network request; the stand-in sends nothing. */
    public static void e(TransportManager manager, NetworkRequestMetric metric, ApplicationProcessState state) {
    }

    /** A step of logging a gauge; the stand-in sends nothing. */
    public static void a(TransportManager manager, GaugeMetric metric, ApplicationProcessState state) {
    }
}
