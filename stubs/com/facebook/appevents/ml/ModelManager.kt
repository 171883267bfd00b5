// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.ml.ModelManager) that a merged branch
// of cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.facebook.appevents.ml

import java.io.File

class ModelManager private constructor() {
    class TaskHandler private constructor() {
        companion object {
            /** A step run once a model file is downloaded; the stand-in does nothing. */
            fun b(handler: TaskHandler?, model: Model?, file: File?) {
            }
        }
    }
}
