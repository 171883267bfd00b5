// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.instrument.anrreport.ANRHandler) that a
// merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.facebook.internal.instrument.anrreport;

import com.facebook.internal.instrument.InstrumentData;

public final class ANRHandler {
    private ANRHandler() {
    }

    /** Ordering of two reports; the stand-in keeps no reports and ranks every pair equal. */
    public static int b(InstrumentData first, InstrumentData second) {
        return 0;
    }
}
