// Stand-in for an internal class of Cloud Firestore (Firebase)
// (com.google.firebase.firestore.local.SQLiteDocumentOverlayCache) that a merged branch of
// app/core/DeferredExitRunnable.java calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.google.firebase.firestore.local;

import java.util.Map;

public final class SQLiteDocumentOverlayCache {
    private SQLiteDocumentOverlayCache() {
    }

    /** A step of reading stored overlays; the stand-in stores nothing. */
    public static void d(SQLiteDocumentOverlayCache cache, byte[] data, int largestBatchId, Map<?, ?> result) {
    }
}
