// Stand-in for an internal class of the Facebook SDK (com.facebook.bolts.Task) that a merged branch of
// app/core/DispatchRunnable.java and androidx/constraintlayout/helper/widget/ActionRunnable.kt call. It is a
// stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.facebook.bolts

import java.util.concurrent.Callable

class Task private constructor() {
    companion object {
        /** A step that would run the callable for the completion source; the stand-in does nothing. */
        fun f(token: CancellationToken?, source: TaskCompletionSource<*>?, callable: Callable<*>?) {
        }

        /** A step that would settle the completion source; the stand-in does nothing. */
        fun e(source: TaskCompletionSource<*>?) {
        }
    }
}
