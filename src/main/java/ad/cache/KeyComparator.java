/*
 * Comparator whose kind selects one of several orderings. kind 0 orders AdSession entries for the
 * ad cache. The other kinds pass both objects to static comparisons in Facebook SDK
 * instrumentation, Firebase Crashlytics persistence or Firestore classes, or to
 * Comparable.compareTo. Each kind casts its arguments to the type it expects, so pairing a kind
 * with other objects throws ClassCastException.
 */
package ad.cache;

import app.ads.AdSession;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;

public final class KeyComparator implements java.util.Comparator {
    /**
     * Fixed at construction; putToCache passes 0.
     */
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }


    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                // remote ads first, then the most recent ones
                AdSession o1 = (AdSession) first;
                AdSession o2 = (AdSession) second;

                // When both ads have the same remote flag, the larger lastReportTime sorts first.
                // Equal times give 0.
                int ret = o2.lastReportTime > o1.lastReportTime ? 1 : (o2.lastReportTime < o1.lastReportTime ? -1 : 0);
                // The remote checks run after the time comparison and override it, so a remote
                // session always comes first. For example, remote o1 at time 100 against local o2
                // at 900 gives -1. Two remote sessions at 100 and 900 give 1, which places o2
                // first.
                if (o1.isRemote && !o2.isRemote) {
                    ret = -1;
                }
                if (!o1.isRemote && o2.isRemote) {
                    ret = 1;
                }
                return ret;
            }
            // Kinds 1 to 10 only delegate, so their order is whatever those static methods return.
            case 1:
                return ANRHandler.b((InstrumentData) first, (InstrumentData) second);
            case 2:
                return CrashHandler.Companion.b((InstrumentData) first, (InstrumentData) second);
            case 3:
                return ErrorReportHandler.a((ErrorReportData) first, (ErrorReportData) second);

            case 4:
                return com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence.c((File) first, (File) second);
            case 5:
                return com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence.a((File) first, (File) second);

            case 6:
                return com.google.firebase.firestore.model.a_2.a((com.google.firebase.firestore.model.Document) first, (com.google.firebase.firestore.model.Document) second);
            case 7:
                return ((com.google.firebase.firestore.model.DocumentKey) first).compareTo((com.google.firebase.firestore.model.DocumentKey) second);
            case 8:
                return com.google.firebase.firestore.model.FieldIndex.a((com.google.firebase.firestore.model.FieldIndex) first, (com.google.firebase.firestore.model.FieldIndex) second);
            case 9:
                return com.google.firebase.firestore.model.FieldIndex.IndexOffset.a((com.google.firebase.firestore.model.MutableDocument) first, (com.google.firebase.firestore.model.MutableDocument) second);

            case 10:
                return com.google.firebase.firestore.util.AsyncQueue.c((com.google.firebase.firestore.util.AsyncQueue.DelayedTask) first, (com.google.firebase.firestore.util.AsyncQueue.DelayedTask) second);
            case 11:
                // Both objects must be Comparable, and they sort in natural order.
                return ((Comparable) first).compareTo((Comparable) second);
            // Any kind above 11, or a negative kind, falls through to here.
            default:
                return com.google.firebase.firestore.util.Util.b((java.lang.Comparable) first, (java.lang.Comparable) second);
        }
    }
}
