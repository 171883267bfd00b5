/*
 * Tracks five independent startup stages, each in its own LifecycleState. The internal methods
 * mark a stage complete, and the public wait methods hand a callback to that same stage's
 * LifecycleState. Stages do not chain, so completing post-init leaves pre-init untouched; the
 * order between stages is up to callers. Only post-init and user-id availability expose an
 * isCompleted check.
 */
package ir.tapsell.internal

import ir.tapsell.utils.common.LifecycleState

class CoreLifecycle {
    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val workManagerInitState = LifecycleState()
    private val userIdAvailabilityState = LifecycleState()
    private val configFetchState = LifecycleState()

    internal fun preInitComplete() {
        preInitState.complete()
    }

    internal fun postInitComplete() {
        postInitState.complete()
    }

    internal fun workManagerInitialized() {
        workManagerInitState.complete()
    }

    internal fun userIdAvailable() {
        userIdAvailabilityState.complete()
    }

    internal fun configFetchResultCompleted() {
        configFetchState.complete()
    }

    fun isPostInitComplete() = postInitState.isCompleted

    fun waitForPreInit(todo: () -> Unit) {
        preInitState.wait(todo)
    }

    fun waitForPostInit(todo: () -> Unit) {
        postInitState.wait(todo)
    }

    fun waitForUserIdAvailability(todo: () -> Unit) {
        userIdAvailabilityState.wait(todo)
    }

    internal fun isUserIdAvailable() = userIdAvailabilityState.isCompleted

    fun waitForWorkManagerInit(todo: () -> Unit) {
        workManagerInitState.wait(todo)
    }

    fun waitForConfigFetchResult(todo: () -> Unit) {
        configFetchState.wait(todo)
    }
}
