// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Google Play services Tasks API, not available in
// this build). The other stand-ins complete their tasks through it.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Owns one [task] and completes it once, with a result or with a failure. */
class TaskCompletionSource<TResult> {
    val task: Task<TResult> = SourceTask()

    fun setResult(result: TResult) = (task as SourceTask).complete(result, null)

    fun setException(exception: Exception) = (task as SourceTask).complete(null, exception)

    private inner class SourceTask : Task<TResult>() {
        private val lock = Any()
        private var done = false
        private var value: TResult? = null
        private var failure: Exception? = null
        private val completeListeners = ArrayList<OnCompleteListener<TResult>>()
        private val failureListeners = ArrayList<OnFailureListener>()
        private val successListeners = ArrayList<OnSuccessListener<TResult>>()

        fun complete(result: TResult?, exception: Exception?) {
            synchronized(lock) {
                check(!done) { "Task is already complete" }
                value = result
                failure = exception
                done = true
            }
            notifyListeners()
        }

        override val isComplete: Boolean
            get() = synchronized(lock) { done }

        override val isSuccessful: Boolean
            get() = synchronized(lock) { done && failure == null }

        @Suppress("UNCHECKED_CAST")
        override val result: TResult
            get() = synchronized(lock) {
                check(done) { "Task is not yet complete" }
                // A failure is wrapped in a plain RuntimeException here, while the library throws
                // RuntimeExecutionException, its RuntimeException subclass, so catches of that
                // type miss it.
                failure?.let { throw RuntimeException(it) }
                value as TResult
            }

        override val exception: Exception?
            get() = synchronized(lock) { failure }

        override fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
            synchronized(lock) {
                val e = failure
                if (e != null && exceptionType.isInstance(e)) throw exceptionType.cast(e)!!
            }
            return result
        }

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
            synchronized(lock) { completeListeners.add(listener) }
            notifyListeners()
            return this
        }

        override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
            addOnCompleteListener(listener)

        override fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
            synchronized(lock) { failureListeners.add(listener) }
            notifyListeners()
            return this
        }

        override fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> {
            synchronized(lock) { successListeners.add(listener) }
            notifyListeners()
            return this
        }

        /** Hands the waiting listeners, each once, to the main thread when the task is complete. */
        private fun notifyListeners() {
            val onComplete: List<OnCompleteListener<TResult>>
            val onFailure: List<OnFailureListener>
            val onSuccess: List<OnSuccessListener<TResult>>
            val e: Exception?
            val v: TResult?
            synchronized(lock) {
                if (!done) return
                onComplete = ArrayList(completeListeners)
                onFailure = if (failure != null) ArrayList(failureListeners) else emptyList()
                onSuccess = if (failure == null) ArrayList(successListeners) else emptyList()
                completeListeners.clear()
                failureListeners.clear()
                successListeners.clear()
                e = failure
                v = value
            }
            if (onComplete.isEmpty() && onFailure.isEmpty() && onSuccess.isEmpty()) return
            Handler(Looper.getMainLooper()).post {
                // All complete listeners run before any failure or success listener here, while
                // the library calls listeners of every kind in the order they were added.
                onComplete.forEach { it.onComplete(this) }
                if (e != null) onFailure.forEach { it.onFailure(e) }
                @Suppress("UNCHECKED_CAST")
                if (e == null) onSuccess.forEach { it.onSuccess(v as TResult) }
            }
        }
    }
}
