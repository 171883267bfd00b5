// Stand-in for an internal class of Firebase Performance Monitoring (com.google.firebase.perf.v1.GaugeMetric) that a
// merged branch of app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this
// build constructs the kind that reaches it.
package com.google.firebase.perf.v1;

/** Only used as the type the branch casts to. */
public final class GaugeMetric {
    private GaugeMetric() {
    }
}
