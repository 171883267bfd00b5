/*
 * One class implements seven callback interfaces, each holding two untyped values that the called
 * method casts to what it needs and hands to a library helper. Which interface method the caller
 * invokes picks the work. kind further splits closeAndNotify, execute and onComplete(Task), while
 * accept, onShake, onComplete(File) and then ignore it. Values that do not match the method being
 * called fail with a ClassCastException only at call time.
 */
package cc.cool.core.ads

import android.app.Activity
import androidx.constraintlayout.core.state.a_2
import app.ads.AdSession as CachedAppOpenAd
import app.ads.AdSession as CachedInterstitialAd
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerHack
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.io.File
import java.util.Date
import auth.openStore

class MultiTaskCallback (
    val kind: Int,
    val first: Any?,
    val second: Any?,
): listener.CloseListener, OnCompleteListener<Any?>, ViewIndexingTrigger.OnShakeListener, FileDownloadTask.Callback,SynchronizationGuard.CriticalSection<Any?>,Continuation<Any?,Any?>,d3.Acceptor<Any?> {

    /**
     * Both branches cast first to the same AdSession type and call onShow before onClose(true);
     * they differ only in that kind 0 requires a non-null callback while other kinds allow null.
     */
    override fun closeAndNotify() {
        when(kind) {
            0 -> {
                val splash = this.first as CachedAppOpenAd
                val onClose = this.second as (Boolean) -> Unit
                splash.onShow()
                onClose.invoke(true)
            }
            else -> {
                val inter = this.first as CachedInterstitialAd
                val onClose = this.second as ((Boolean) -> Unit)?
                inter.onShow()
                onClose?.invoke(true)
            }
        }
    }


    /**
     * Fans the value out to first and then to second; if first throws, second is not called.
     */
    override fun accept(t: Any?) {
        val first  = this.first as d3.Acceptor<Any?>
        val second = this.second as d3.Acceptor<Any?>
        first.accept(t)
        second.accept(t)
    }

    override fun execute(): Any? {
        return when(kind) {
            // Kind 5 hands an event collection to Uploader.g, and every other kind treats second
            // as a map for Uploader.c; the result becomes the critical section's return value.
            5 -> {
                val uploader = this.first as Uploader
                val events = this.second as Iterable<*>
                Uploader.g(uploader, events)
            }
            else -> {
                val uploader = this.first as Uploader
                val firstMap = this.second as Map<*, *>
                Uploader.c(uploader, firstMap)
            }
        }
    }



    override fun onComplete(task: Task<Any?>) {
        when(kind) {
            2 -> {
                val manager = this.first as ReviewManager
                val context = this.second as Activity

                // A failed request and a ReviewInfo that canReview rejects both fall back to
                // openStore; only an accepted ReviewInfo launches the review flow, whose failure
                // goes to the listener built by a_2.
                if (task.isSuccessful) {
                    if (ReviewManagerHack.canReview(task.result as ReviewInfo)) {
                        manager.launchReviewFlow(context, task.result as ReviewInfo)
                            .addOnFailureListener(a_2(context, 1))
                    } else {
                        openStore(context)
                    }
                } else {
                    openStore(context)
                }
            }
            7 -> {
                val transaction = this.first as TransactionRunner
                val documentKey = this.second as Transaction

                TransactionRunner.a(transaction, documentKey, task)
            }
            else -> {
                // Every kind other than 2 and 7 lands here, with second cast to a Task rather than
                // a Transaction.
                val executor = this.first as TransactionRunner
                val maybeDocument = this.second as Task<Any?>
                TransactionRunner.b(executor, maybeDocument, task)
            }
        }
    }

    override fun onShake() {
        val settings = this.first as FetchedAppSettings
        val gateURLString = this.second as String
        CodelessManager.b(settings, gateURLString)
    }

    override fun onComplete(file: File) {
        val handler = this.first as ModelManager.TaskHandler
        val model = this.second as Model
        ModelManager.TaskHandler.Companion.b(handler, model, file)
    }

    override fun then(task: Task<Any?>): Any? {
        val handler = first as ConfigFetchHandler
        val currentTime = second as Date
        // The helper's result is returned as the continuation's value.
        return ConfigFetchHandler.c(handler, currentTime, task)


    }

}
