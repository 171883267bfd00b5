// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.instrument.crashreport.CrashHandler)
// that a merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.internal.instrument.crashreport

import com.facebook.internal.instrument.InstrumentData

class CrashHandler private constructor() {
    companion object {
        /** Ordering of two reports; the stand-in keeps no reports and ranks every pair equal. */
        fun b(first: InstrumentData?, second: InstrumentData?): Int = 0
    }
}
