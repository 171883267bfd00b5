// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.internal.FileDownloadTask) that a
// merged branch of cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.appevents.internal;

import java.io.File;

public final class FileDownloadTask {
    private FileDownloadTask() {
    }

    /** Implemented by the project's merged callback class. */
    public interface Callback {
        void onComplete(File file);
    }
}
