// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.FileLruCache) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.internal;

import java.io.File;

public final class FileLruCache {
    private FileLruCache() {
    }

    /** A step of trimming the cache; the stand-in caches nothing. */
    public static void a(FileLruCache cache) {
    }

    /** A step of deleting cache files; the stand-in caches nothing. */
    public static void b(File[] files) {
    }
}
