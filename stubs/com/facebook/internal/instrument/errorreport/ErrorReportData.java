// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.instrument.errorreport.ErrorReportData)
// that a merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.internal.instrument.errorreport;

/** One error report; only used as the type both compared reports are cast to. */
public final class ErrorReportData {
    private ErrorReportData() {
    }
}
