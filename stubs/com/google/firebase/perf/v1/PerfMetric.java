// Stand-in for an internal class of Firebase Performance Monitoring (com.google.firebase.perf.v1.PerfMetric) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.perf.v1;

/** A message with no fields in this stand-in. */
public final class PerfMetric {
    private PerfMetric() {
    }

    /** The encoded form; a message with no fields set encodes to no bytes. */
    public byte[] toByteArray() {
        return new byte[0];
    }
}
